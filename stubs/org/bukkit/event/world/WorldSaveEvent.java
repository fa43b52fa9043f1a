// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a world is being saved.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public class WorldSaveEvent extends Event {

	private final World world;

	public WorldSaveEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
