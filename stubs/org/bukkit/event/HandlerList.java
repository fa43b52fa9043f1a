// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): an event's handlers. The stand-in's PluginManager finds
// handlers by their parameter type, so this list stays empty.
package org.bukkit.event;

public class HandlerList {
}
