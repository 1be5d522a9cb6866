/*
 * Keeps the shared visitor list in step with players and lets a player with the novisiteur
 * permission into a full server by kicking a visitor. Each login rebuilds the list from the online
 * players. When the server is full, a permitted player causes the first listed visitor to be
 * kicked, and if no visitor is listed the login is refused as full. Joins append players without
 * the permission, and quits and kicks remove the name. Messages follow the plugin's langue field,
 * reached through the static plugin reference.
 */
package dean79.LoginPlayerPriority;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginPlayerPriorityListener implements Listener{
	 /**
	  * This field is static, so each construction overwrites it. The plugin builds all four
	  * instances with the same object.
	  */
	 public static LoginPlayerPriority plugin;
	    
	    public LoginPlayerPriorityListener(LoginPlayerPriority instance) {
	            plugin = instance;
	    }
	  
	  @EventHandler
	    public void onPlayerLogin(PlayerLoginEvent event) {
	    	
	    	Player player = event.getPlayer();
	    	
	    		/* Ajout de tous les joueurs sans permission a la liste */
	    	Player[] list_player = Bukkit.getOnlinePlayers();
	  	  	int i=0;
	  	  	try{
	  	  	LoginPlayerPriority.visiteurs.clear();
	  	  	// This is the same rebuild as the plugin's hourly task. It stops at a null slot, or at
	  	  	// the array end, where the index exception is swallowed.
	  	  	while (list_player[i]!=null)
	      	{
	      	Player player_verif = list_player[i];
	      	    if (!player_verif.hasPermission("novisiteur"))
	      	    {
	      	    LoginPlayerPriority.visiteurs.add(player_verif.getName());	
	      	    }
	      	   i ++;
	      	}
	         } catch (Exception ex) {
	        ;
	       }
	    	
	    	// This branch acts only when the online count equals the maximum and the player
	    	// logging in has novisiteur. Otherwise the event is left unchanged. For example, with
	    	// a maximum of 20 and 20 online, such a login triggers a kick.
	    	if (((Bukkit.getServer().getMaxPlayers()) == (Bukkit.getOnlinePlayers().length)) && (player.hasPermission("novisiteur"))) {	
	    		if (plugin.langue.equalsIgnoreCase("fr")) {LoginPlayerPriority.log.info("[LPP] Le joueur "+player.getName()+" a la priorité sur les visiteurs.");}
	            	else if (plugin.langue.equalsIgnoreCase("es")) {LoginPlayerPriority.log.info("[LPP] El jugador "+player.getName()+" tiene prioridad sobre los visitantes.");}
	            	else {LoginPlayerPriority.log.info("[LPP] The player "+player.getName()+" has priority over visitors.");}
		    	//si serveur plein et joueur avec permission novisiteur alors kicker le premier visiteur de la liste

		if (!LoginPlayerPriority.visiteurs.isEmpty())
			{
		// Because the list was just rebuilt, index 0 is the first player without the permission in
		// getOnlinePlayers order. The kick fires PlayerKickEvent, and onPlayerKick removes that
		// name from the list.
		Player visiteurkick = Bukkit.getPlayer(LoginPlayerPriority.visiteurs.get(0));
	    	if (plugin.langue.equalsIgnoreCase("fr")) {visiteurkick.kickPlayer("Désolé, priorité aux joueurs enregistrés.");}
            else if (plugin.langue.equalsIgnoreCase("es")) {visiteurkick.kickPlayer("Lo sentimos, la prioridad para los jugadores registrados.");}
            else {visiteurkick.kickPlayer("Sorry, priority to registered users.");}
            // Sets the result to allowed, which replaces any refusal already set on this login
            // event.
            event.setResult(PlayerLoginEvent.Result.ALLOWED);
            event.allow(); //si un visiteur existe dans la liste des visiteurs
            
			}
			else //si aucun visiteur n'existe dans la liste des visiteurs
			{
				// With no visitor to remove, the login is refused with a full-server result and a
				// message in the chosen language.
				if (plugin.langue.equalsIgnoreCase("fr")) {event.disallow(PlayerLoginEvent.Result.KICK_FULL,"Server is full, (pas de visiteur a kick)");}
	            else if (plugin.langue.equalsIgnoreCase("es")) {event.disallow(PlayerLoginEvent.Result.KICK_FULL,"El servidor está lleno, (No visitante a kick)");}
	            else {event.disallow(PlayerLoginEvent.Result.KICK_FULL,"Server is full, (no visitor to kick)");}
	            event.setResult(PlayerLoginEvent.Result.KICK_FULL);
			}
	        }
	    } 
	  
	    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	    public void onPlayerJoin(PlayerJoinEvent event) {
	    	Player player = event.getPlayer();
	    	// Names are appended without a duplicate check. The next login or scheduled rebuild
	    	// clears any duplicates.
	    	if (!player.hasPermission("novisiteur"))
    	    {
    	    LoginPlayerPriority.visiteurs.add(player.getName());	
    	    }
	    }
	    
		
		@EventHandler
		public void onPlayerQuit(PlayerQuitEvent event){	
			// This message is logged on every quit, even when the player was never in the list.
			if (plugin.langue.equalsIgnoreCase("fr")) {LoginPlayerPriority.log.info("Visiteur retiré de la liste");}
	    	else if (plugin.langue.equalsIgnoreCase("es")) {LoginPlayerPriority.log.info("El visitante ha sido retirado de la lista");}
	    	else {LoginPlayerPriority.log.info("Visitor removed from the list");}
			Player player = event.getPlayer();
			String playerName = player.getName();
			// remove(Object) deletes only the first matching entry. It does nothing for a name
			// that is not listed, such as a player with novisiteur.
			LoginPlayerPriority.visiteurs.remove(playerName);
		}
	
		@EventHandler
		public void onPlayerKick(PlayerKickEvent event){
			// As with quits, this message is logged for every kick before the name is removed.
			if (plugin.langue.equalsIgnoreCase("fr")) {LoginPlayerPriority.log.info("Visiteur retiré de la liste");}
	    	else if (plugin.langue.equalsIgnoreCase("es")) {LoginPlayerPriority.log.info("El visitante ha sido retirado de la lista");}
	    	else {LoginPlayerPriority.log.info("Visitor removed from the list");}
			Player player = event.getPlayer();
			String playerName = player.getName();
			LoginPlayerPriority.visiteurs.remove(playerName);}
		
}
