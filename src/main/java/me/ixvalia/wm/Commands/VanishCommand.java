/*
 * Toggles whether a player is hidden from others: the sender when there is no argument, or a named
 * player when there is one. Hidden players are tracked in one list kept by this executor. That
 * list decides whether the next call hides or shows a player, and it is exposed through
 * getVanishPlayers.
 */
package me.ixvalia.wm.Commands;

import java.util.ArrayList;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {
	
	/**
	 * Holds the players currently hidden through this command. Being in this list is the only
	 * toggle state, so a listed player is shown again on the next call.
	 */
	private ArrayList<Player> vanish = new ArrayList<>();
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		if(!(cs instanceof Player)) {
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		Player player = (Player) cs;
		if(args.length == 0) {
			if(!Data.hasPermission(cs, "system.vanish", true)) {
				return true;
			}
			
			
			if(vanish.contains(player)) {
				vanish.remove(player);
				PlayerUtil.showAll(player);
				player.sendMessage(MSG.prefix + "Du bist nun wieder sichtbar.");
				return false;
			} 
			
			PlayerUtil.hideAll(player);
			player.sendMessage(MSG.prefix + "Du bist nun unsichtbar.");
			vanish.add(player);
		} else if(args.length == 1) {
			// Vanishing someone else requires both system.vanish and system.vanish.others, and
			// lacking either stops here.
			if(!(Data.hasPermission(cs, "system.vanish", true)) ||
					!(Data.hasPermission(cs, "system.vanish.others", true))) return true;
			
			Player target = PlayerUtil.getPlayer(args[0]);
			if(target == null) {
				player.sendMessage(MSG.prefix + "Der Spieler ist nicht online.");
				return false;
			} 
			
			if(vanish.contains(target)) {
				vanish.remove(target);
				PlayerUtil.showAll(target);
				player.sendMessage(MSG.prefix + "Du hast für §e" + target.getDisplayName() + " §7die Sichtbarkeit deaktiviert.");
			} else {
				PlayerUtil.hideAll(target);
				player.sendMessage(MSG.prefix + "Du hast für §e" + target.getDisplayName() + " §7die Unsichtbarkeit aktiviert.");
				vanish.add(target);
			}
		} else {
			player.sendMessage(MSG.useCommand(label, "[player]"));
		}
		
		return false;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see every change, and any change a
	 * caller makes alters the toggle state.
	 */
	public ArrayList<Player> getVanishPlayers() {
		return vanish;
	}
}
