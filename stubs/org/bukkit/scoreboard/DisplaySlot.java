// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
