// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): enchantments by id and name.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY(34), LUCK(61);

	private final int id;

	Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name();
	}

	public static Enchantment getById(int id) {
		for (Enchantment enchantment : values()) {
			if (enchantment.id == id) {
				return enchantment;
			}
		}
		return null;
	}

	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) {
				return enchantment;
			}
		}
		return null;
	}
}
