/* Doublure (stand-in) de l'API Bukkit : le serveur, que standin.StandInServer joue. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	int getMaxPlayers();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player[] getOnlinePlayers();

	Player getPlayer(String name);
}
