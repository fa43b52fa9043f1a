/*
 * Gives each chunk fresh, empty chunk data, so worlds made with this generator hold no blocks.
 */
package me.ixvalia.wm.Manager.WorldUtils;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates every chunk without blocks, for WorldLoader.createEmptyWorld.
 */
public class EmptyChunkGenerator extends ChunkGenerator {

    @Override
    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        return createChunkData(world);
    }
}
