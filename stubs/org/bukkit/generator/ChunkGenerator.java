// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): what a custom generator gives for each chunk. The
// stand-in's worlds hold no terrain, so nothing calls it.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {

	public interface ChunkData {
	}

	public interface BiomeGrid {
	}

	public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

	/** A chunk with no blocks. */
	protected final ChunkData createChunkData(World world) {
		return new ChunkData() {
		};
	}
}
