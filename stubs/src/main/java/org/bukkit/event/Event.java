/* Doublure (stand-in) de l'API Bukkit : un événement. */
package org.bukkit.event;

public abstract class Event {
}
