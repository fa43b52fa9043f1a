/*
 * Sets the game mode of the sender or, with a second argument, of another player, then tells the
 * affected player the resulting mode. The permission check runs before anything else, so console
 * senders need it too. A console sender must also name a player.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameModeCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Data.hasPermission(sender, "craftempire.gamemode", true)) return true;
		// Zero arguments or more than two only print the usage and still return true.
		if(args.length == 0 || args.length > 2) {
			sender.sendMessage(MSG.useCommand(label, "<Spielmodus> <Spieler>"));
			return true;
		} else {
			if(args.length == 1) {
				if(!Data.isPlayer(sender, false)) {
					sender.sendMessage(MSG.useCommand(label, "<Spielmodus> <Spieler>"));
					return true;
				} else {
					Player p = (Player) sender;
					// Only the exact word cr, ignoring case, or 1 picks creative. The other modes
					// match any argument containing sur, adv or spe, case-sensitive, or their
					// digit. An argument matching none leaves the mode unchanged, and the message
					// still reports the current mode.
					if(args[0].equalsIgnoreCase("cr") || args[0].equals("1")) p.setGameMode(GameMode.CREATIVE);
					else if(args[0].contains("sur") || args[0].equals("0")) p.setGameMode(GameMode.SURVIVAL);
					else if(args[0].contains("adv") || args[0].equals("2")) p.setGameMode(GameMode.ADVENTURE);
					else if(args[0].contains("spe") || args[0].equals("3")) p.setGameMode(GameMode.SPECTATOR);
					p.sendMessage(MSG.prefix + "Du bist nun im Spielmodus: " + MSG.name(p.getGameMode().toString()));
				}
			} else if(args.length == 2) {
				if(!Data.hasPermission(sender, "craftempire.gamemode.others", true))
					return true;
				Player t = Bukkit.getPlayer(args[1]);
				// The player must be found and must also pass PlayerUtil.isValid.
				if(t == null || !PlayerUtil.isValid(t)) {
					sender.sendMessage(MSG.playerNotOnline(args[1]));
					return true;
				} else {
					if(args[0].equalsIgnoreCase("cr") || args[0].equals("1")) t.setGameMode(GameMode.CREATIVE);
					else if(args[0].contains("sur") || args[0].equals("0")) t.setGameMode(GameMode.SURVIVAL);
					else if(args[0].contains("adv") || args[0].equals("2")) t.setGameMode(GameMode.ADVENTURE);
					else if(args[0].contains("spe") || args[0].equals("3")) t.setGameMode(GameMode.SPECTATOR);
					t.sendMessage(MSG.prefix + "Du bist nun im Spielmodus: " + MSG.name(t.getGameMode().toString()));
					// Names are compared ignoring case, so a sender who changes their own mode is
					// not told twice.
					if(!(args[1].equalsIgnoreCase(sender.getName()))) sender.sendMessage(MSG.prefix + "Du hast den Spielmodus von " + MSG.name(t.getName()) + " geändert");
				}
			}
		}
		return true;
	}
}
