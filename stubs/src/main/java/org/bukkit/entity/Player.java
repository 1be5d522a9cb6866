/* Doublure (stand-in) de l'API Bukkit : un joueur. */
package org.bukkit.entity;

public interface Player {
	String getName();

	boolean hasPermission(String permission);

	/* Déclenche PlayerKickEvent et met le joueur hors ligne */
	void kickPlayer(String message);
}
