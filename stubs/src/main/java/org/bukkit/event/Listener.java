/* Doublure (stand-in) de l'API Bukkit : une classe dont les méthodes @EventHandler reçoivent les événements. */
package org.bukkit.event;

public interface Listener {
}
