// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a player respawns. The stand-in has no deaths, so it
// never fires this.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	public PlayerRespawnEvent(Player player) {
		super(player);
	}
}
