// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): an object whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
