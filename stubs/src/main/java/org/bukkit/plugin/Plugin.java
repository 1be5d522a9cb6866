/* Doublure (stand-in) de l'API Bukkit : un plug-in chargé par le serveur. */
package org.bukkit.plugin;

public interface Plugin {
}
