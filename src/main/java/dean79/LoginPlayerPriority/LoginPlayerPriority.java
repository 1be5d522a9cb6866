/*
 * Reads a language choice from an options file, keeps a shared list of online player names that
 * lack the novisiteur permission, and answers three commands. onEnable registers the event
 * listener, calls chargement to read the language, and then schedules an asynchronous task that
 * rebuilds the visitor list from the online players. The static visiteurs list is shared with the
 * listener class, which also rebuilds and changes it, and the lpp command prints it. The langue
 * field selects French or Spanish messages, and any other value gives English.
 */
package dean79.LoginPlayerPriority;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LoginPlayerPriority extends JavaPlugin {


/**
 * The listener class also writes its login and removal messages through this logger.
 */
static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Each construction stores this plugin in the listener's static plugin field. Only player_quit
	 * is registered in onEnable.
	 */
	private final LoginPlayerPriorityListener player_prelogin = new LoginPlayerPriorityListener(this);
	private final LoginPlayerPriorityListener player_kick = new LoginPlayerPriorityListener(this);
	private final LoginPlayerPriorityListener player_quit = new LoginPlayerPriorityListener(this);
	private final LoginPlayerPriorityListener player_join = new LoginPlayerPriorityListener(this);
	
	/**
	 * This default holds until chargement runs, which replaces it with the text after "Langue=" in
	 * options.txt.
	 */
	String langue = "fr";
    
    String version = "1.2.1";
    
    /* CHARGEMENT DES OPTIONS. SI LE FICHIER OPTIONS N'EXISTE PAS, IL EST CREE AVEC LES VALEURS PAR DEFAUT. */
    public void chargement() {
    	
    	/* DEFINITION DES FICHIERS DE CONFIGURATION. LE .txt SERA INSTALLE DANS LE DOSSIER LoginPlayerPriority */
        File folder_plugin = new File("plugins/LoginPlayerPriority");
        // mkdir creates only this last folder, so the plugins folder must already exist for it to
        // succeed.
        if(!folder_plugin.exists())
            folder_plugin.mkdir();
        
        /* CREATION DU FICHIER OPTIONS */
        File fichier_option = new File("plugins/LoginPlayerPriority/options.txt");
        // The default file is written only when it is absent, so an edited file is never
        // overwritten. A new file always sets Langue=fr.
        if (!fichier_option.exists()) {
            try {
                FileWriter fw = new FileWriter(fichier_option);
                fw.write("# Fichier de configuration de LoginPlayerPriority \r\n");
                fw.write("# N'utilisez pas TAB. Utilisez des espaces \r\n");
                fw.write("# [En] Link of the plugin page : http://dev.bukkit.org/server-mods/LoginPlayerPriority/ \r\n");
                fw.write("# [Fr] Lien de la page du plugin : http://dev.bukkit.org/server-mods/LoginPlayerPriority/ \r\n");
                fw.write("  \r\n");
                fw.write("# Choix de la langue (fr,en,es)  \r\n");
                fw.write("# fr = french / français  ;  en = english / anglais  ; es = Spanish / Espagnol  \r\n");
                fw.write("Langue=fr\r\n");
                fw.close();
                } catch (IOException e1) {
                e1.printStackTrace();
            } 
            }
        
             
         /* RÉCUPÉRATION DE LA LANGUE DANS LE FICHIER DE CONF */
      		try {
          		// Lines containing '#' are skipped, and the rest have all spaces stripped. Any
          		// line that still contains Langue sets langue to its text from index 7, which is
          		// the length of "Langue=". For example, "Langue = en" becomes "Langue=en" and
          		// gives "en". A later matching line overrides an earlier one.
          		Scanner scanner = new Scanner(fichier_option);
          		while (scanner.hasNextLine()){
          			String line = scanner.nextLine();
          			if (!line.contains("#"))
          			{
          			line = line.replace(" ", "");
          			if (line.contains("Langue"))
          			{
          				langue = line.substring(7);	
          			}
          			}
          		}
          		scanner.close();
                } catch (FileNotFoundException e) {
                // If the file is missing, langue keeps its previous value.
                e.printStackTrace();
                } 
            }
   

	@Override
    public void onEnable() {
      
		/* LES EVENTS DES DIFFERENTS LISTENER */
		PluginManager pluginManager = Bukkit.getServer().getPluginManager();
		// Registering this one instance hooks all four of its @EventHandler methods: login, join,
		// quit and kick.
		pluginManager.registerEvents(player_quit, this);
		
		
		/* CHARGEMENT DES OPTIONS */
		chargement();
			
			 /* TACHE REPETITIVE */
	        this.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable() {
	            // At 20 ticks per second, the 120-tick delay is 6 seconds and the 72000-tick
	            // period is 3600 seconds.
	            public void run() {
	            	/* Test de la presence des utilisateurs sans permissions toutes les heures, premier test apres 6 secondes */
	            	
	            	if (langue.equalsIgnoreCase("fr")) {System.out.println("[LPP] test presence visiteur");}	            		
	            	else if (langue.equalsIgnoreCase("es")) {System.out.println("[LPP] probar la presencia de visitantes");}	    
	            	else {System.out.println("[LPP] visitor presence test");}		  
	            	
	            	/* Ajout de tous les joueurs sans permission a la liste */
	            	Player[] list_player = Bukkit.getOnlinePlayers();
	         	  	int i=0;
	         	  	try{
	         	  	// Clearing first makes each run a full rebuild, so the names of players who
	         	  	// have left are dropped.
	         	  	visiteurs.clear();
	         	  	// The scan stops at the first null slot or when i passes the array end. In the
	         	  	// second case the index exception is swallowed by the empty catch, after the
	         	  	// list has already been refilled.
	         	  	while (list_player[i]!=null)
		         	{
		         	Player player_verif = list_player[i];
		         	    if (!player_verif.hasPermission("novisiteur"))
		         	    {
		         	    visiteurs.add(player_verif.getName());	
		         	    }
		         	   i ++;
		         	}
	            } catch (Exception ex) {;}
	            	
	            	}
	        }, 120L, 72000L);
	  	  
		
		//************************ Start Metrics*******************************************
	        try {
	            // An IOException here is ignored, and enabling still completes.
	            Metrics metrics = new Metrics(this);
	            metrics.start();
	        } catch (IOException e) {
	        
	        }
	  //************************ End Metrics*******************************************  
	
}
	
@Override
  public void onDisable() {
  	
  }
  
/**
 * Returns the current size of the shared list, which is 0 when it is empty.
 */
public int nbvisiteur(){    return visiteurs.size();}
	
	/* COMMANDE ET PERMISSION */
	
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
        
    	//--------Commande lpp-version------------------
        if (commandLabel.equalsIgnoreCase("lpp-version")) {
       	sender.sendMessage("LoginPlayerPriority version : " + version + " - Plugin by Mapleforge");
       	return true;	
        }
        
    	//--------Commande lpp-reload------------------
        if (commandLabel.equalsIgnoreCase("lpp-reload")) {
       	sender.sendMessage("Reload LoginPlayerPriority . . .");
       	// Re-reads options.txt, so an edited Langue line applies to later messages without a
       	// restart.
       	chargement();
       	if (langue.equalsIgnoreCase("fr")) {sender.sendMessage("Reload LoginPlayerPriority terminé.");}
    	else if (langue.equalsIgnoreCase("es")) {sender.sendMessage("Reload LoginPlayerPriority completado.");}
    	else {sender.sendMessage("Reload LoginPlayerPriority finished.");}	 
           
        return true;
        }
        
      //--------Commande lpp------------------
        if (commandLabel.equalsIgnoreCase("lpp")) {
          	
        	
        	if (langue.equalsIgnoreCase("fr")) {sender.sendMessage("--- Liste des visiteurs ---");}
        	else if (langue.equalsIgnoreCase("es")) {sender.sendMessage("--- Lista de los visitantes ---");}
        	else {sender.sendMessage("--- List of visitors ---");}
          	
        	int i = 0;
          	  	try{
          	  	   // The loop walks the list until get(i) throws past the end, and the catch ends
          	  	   // it silently. An empty list prints only the header and footer.
          	  	   while (visiteurs.get(i) != null){
          	  		sender.sendMessage(visiteurs.get(i));
               i++;}
              } catch (Exception ex) {
             }

        	if (langue.equalsIgnoreCase("fr")) {sender.sendMessage("--- Fin liste des visiteurs ---");}
        	else if (langue.equalsIgnoreCase("es")) {sender.sendMessage("--- End lista de visitantes ---");}
        	else {sender.sendMessage("--- End list of visitors ---");}
        	
        	return true;
        
        }
        // Any other label is also reported as handled, so the server never shows a usage message
        // for this plugin.
        return true;
}

	/**
	 * This list is static and shared with the listener. The scheduled task and the login, join,
	 * quit and kick handlers all read or change it.
	 */
	public static ArrayList<String> visiteurs = new ArrayList<String>();
	

	

}
