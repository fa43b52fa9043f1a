// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): world types and their names.
package org.bukkit;

public enum WorldType {
	NORMAL("DEFAULT"), FLAT("FLAT"), LARGE_BIOMES("LARGEBIOMES"), AMPLIFIED("AMPLIFIED");

	private final String name;

	WorldType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
