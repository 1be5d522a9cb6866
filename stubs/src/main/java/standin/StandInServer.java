/* Doublure (stand-in) d'un serveur Minecraft Bukkit, pas un serveur de jeu : il charge un plug-in depuis son plugin.yml,
 * puis joue les joueurs et les lignes de la console. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final int maxPlayers;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> online = new CopyOnWriteArrayList<>();
	private final CommandSender console = System.out::println;
	private JavaPlugin plugin;
	private Set<String> commands;

	public StandInServer(int maxPlayers) {
		this.maxPlayers = maxPlayers;
		Bukkit.setServer(this);
	}

	/* Charge le plug-in (jar ou dossier de classes) comme Bukkit : plugin.yml, création de la classe main, onEnable.
	 * Ses fichiers vont dans plugins/ du dossier d'où le serveur est lancé. */
	@SuppressWarnings("unchecked")
	public void load(File path) throws Exception {
		new File("plugins").mkdir();
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/* Une ligne de la console ; rend false après stop */
	public boolean console(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "stop" -> {
			plugin.onDisable();
			return false;
		}
		case "join" -> join(words[1], Arrays.asList(words).subList(2, words.length));
		case "quit", "kick" -> {
			Player player = getPlayer(words[1]);
			if (player == null)
				System.out.println(words[1] + " is not on line");
			else if (words[0].equals("kick"))
				player.kickPlayer("Kicked by an operator.");
			else
				leave(player, new PlayerQuitEvent(player), " left the game");
		}
		default -> {
			if (commands.contains(words[0]))
				plugin.onCommand(console, new Command() {
				}, words[0], Arrays.copyOfRange(words, 1, words.length));
			else
				System.out.println("Unknown command");
		}
		}
		return true;
	}

	/* Le serveur refuse de lui-même quand il est plein ; le plug-in peut changer le résultat */
	private void join(String name, List<String> permissions) {
		Player player = new OnlinePlayer(name, permissions);
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		if (online.size() >= maxPlayers)
			login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " could not log in: " + login.getKickMessage());
			return;
		}
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		System.out.println(name + " joined the game");
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final List<String> permissions;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void kickPlayer(String message) {
			leave(this, new PlayerKickEvent(this), " was kicked: " + message);
		}
	}

	private void leave(Player player, Event event, String how) {
		pluginManager.callEvent(event);
		online.remove(player);
		System.out.println(player.getName() + how);
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	/**
	 * Matches only a whole name, case ignored, unlike Bukkit's getPlayer, which also returns an
	 * online player whose name merely starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player player : online)
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	/* java -jar bukkit-stand-in-1.0.jar PLUGIN MAX_JOUEURS, puis les lignes de la console jusqu'à stop */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(Integer.parseInt(args[1]));
		server.load(new File(args[0]));
		Executors.newSingleThreadScheduledExecutor(run -> {
			Thread ticks = new Thread(run, "ticks");
			ticks.setDaemon(true);
			return ticks;
		}).scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
			try {
				if (!server.console(line))
					return;
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
	}
}
