/* Doublure (stand-in) de l'API Bukkit : qui envoie une commande (ici la console). */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
