// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): something in a world. The stand-in has no entities but
// players, and players are not removed.
package org.bukkit.entity;

public abstract class Entity {

	public void remove() {
	}
}
