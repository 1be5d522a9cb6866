/* Doublure (stand-in) de l'API Bukkit : un joueur se connecte ; le résultat dit s'il entre. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result {
		/**
		 * Bukkit also has KICK_BANNED, KICK_WHITELIST, KICK_OTHER.
		 */
		ALLOWED, KICK_FULL
	}

	private Result result = Result.ALLOWED;
	private String kickMessage = "";

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void allow() {
		disallow(Result.ALLOWED, "");
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.kickMessage = message;
	}
}
