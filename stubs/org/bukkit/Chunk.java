// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a 16 by 16 column of a world.
package org.bukkit;

public class Chunk {

	private final World world;
	private final int x;
	private final int z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean unload() {
		return world.unloadChunk(this);
	}

	boolean isAt(int x, int z) {
		return this.x == x && this.z == z;
	}
}
