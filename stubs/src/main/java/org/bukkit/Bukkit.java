/* Doublure (stand-in) de l'API Bukkit : seuls les membres qu'appelle LoginPlayerPriority, et setServer pour le serveur doublure. */
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Overwrites; Bukkit throws if already set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	/* Les joueurs en ligne, en tableau comme dans le Bukkit de l'époque */
	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
