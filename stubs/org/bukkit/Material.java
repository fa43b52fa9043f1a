// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a few materials with their ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), BEDROCK(7), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
