package me.ixvalia.wm.Versions;

import org.bukkit.entity.Player;

/**
 * What differs between server builds. Main loads the implementation for the running build,
 * me.ixvalia.wm.Versions.<build>.NMSHandler.
 */
public interface NMS {

	/**
	 * Sends a line to the console.
	 */
	void debug(String message);

	/**
	 * Sends one chat line: vortext, then text, which shows showtext when hovered and runs command
	 * when clicked.
	 */
	void sendClick(Player p, String text, String showtext, String command, String vortext);
}
