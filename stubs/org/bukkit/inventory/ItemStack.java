// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A head's meta is a SkullMeta. */
	public ItemMeta getItemMeta() {
		// Returns the stored meta itself, so edits stick without setItemMeta; Bukkit returns a
		// copy on each call.
		if (meta == null) {
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	String describe() {
		String name = meta != null && meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "";
		return type + " x" + amount + name;
	}
}
