/* Doublure (stand-in) de la classe Metrics de MCStats : aucune statistique n'est envoyée. */
package dean79.LoginPlayerPriority;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
		System.out.println("[Metrics] stand-in: no statistics are sent");
	}
}
