/* Doublure (stand-in) de l'API Bukkit : la priorité d'une méthode @EventHandler, sans effet ici. */
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGH, MONITOR.
	 */
	NORMAL, HIGHEST
}
