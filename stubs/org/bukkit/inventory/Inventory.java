// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a player's inventory: 36 slots (slot 0 is the main
// hand) and 4 armour slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class Inventory {

	private final String owner;
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public Inventory(String owner) {
		this.owner = owner;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack getItemInMainHand() {
		return contents[0] != null ? contents[0] : new ItemStack(Material.AIR);
	}

	/** Puts the items into the first empty slots; what does not fit is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null || contents[slot].getType() == Material.AIR) {
					contents[slot] = item;
					break;
				}
			}
		}
	}

	/** Empties the 36 slots; the armour stays. */
	public void clear() {
		java.util.Arrays.fill(contents, null);
	}

	/** Boots, leggings, chestplate, helmet; null takes all off. */
	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : items.clone();
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	/** "<owner>'s inventory: <item> x<amount> "<name>", ..." */
	public String describe() {
		List<String> items = new ArrayList<>();
		for (ItemStack item : contents) {
			if (item != null && item.getType() != Material.AIR) {
				items.add(item.describe());
			}
		}
		for (ItemStack item : armor) {
			if (item != null) {
				items.add(item.describe());
			}
		}
		return owner + "'s inventory: " + String.join(", ", items);
	}
}
