/* Doublure (stand-in) de l'API Bukkit : une commande déclarée dans plugin.yml. */
package org.bukkit.command;

public abstract class Command {
}
