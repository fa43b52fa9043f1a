// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
