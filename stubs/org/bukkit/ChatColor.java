// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): the colours the plugin names and the '&' translation.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altChar followed by a colour or format code into the section sign form. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altChar)) + "([0-9a-fk-or])", "§$1");
	}
}
