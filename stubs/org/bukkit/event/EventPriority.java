// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): the order handlers run in, first to last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
