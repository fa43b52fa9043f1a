// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): world difficulties.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY
}
