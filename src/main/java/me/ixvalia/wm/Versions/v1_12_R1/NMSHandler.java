/*
 * Implements the console output and clickable chat of NMS for the v1_12_R1 server build, using
 * Bukkit and the BungeeCord chat components.
 */
package me.ixvalia.wm.Versions.v1_12_R1;

import me.ixvalia.wm.Versions.NMS;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NMSHandler implements NMS {

	@Override
	public void debug(String message) {
		Bukkit.getConsoleSender().sendMessage(message);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void sendClick(Player p, String text, String showtext, String command, String vortext) {
		// fromLegacyText turns '§' color codes into component styles, so colored labels keep their
		// colors.
		TextComponent click = new TextComponent(TextComponent.fromLegacyText(text));
		// A click sends the command as chat, so it needs its slash to run as a command.
		click.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command.startsWith("/") ? command : "/" + command));
		click.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(showtext).create()));
		// Both parts go out as one chat line, with the prefix first.
		p.spigot().sendMessage(new TextComponent(TextComponent.fromLegacyText(vortext)), click);
	}
}
