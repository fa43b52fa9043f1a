// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
