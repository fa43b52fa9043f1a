// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): what to load or create. The stand-in's worlds hold no
// terrain, so environment, type, structures and generator change nothing.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {

	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public static WorldCreator name(String name) {
		return new WorldCreator(name);
	}

	public String name() {
		return name;
	}

	public WorldCreator environment(World.Environment environment) {
		return this;
	}

	public WorldCreator type(WorldType type) {
		return this;
	}

	public WorldCreator generateStructures(boolean generate) {
		return this;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		return this;
	}

	public WorldCreator generatorSettings(String settings) {
		return this;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
