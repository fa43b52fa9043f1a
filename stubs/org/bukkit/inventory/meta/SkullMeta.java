// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a head's meta.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
