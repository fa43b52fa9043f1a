/*
 * Relays the arguments as one line to every online player holding system.team. The sender needs
 * system.teamchat but need not be a player.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamchatCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		
		if (!Data.hasPermission(cs, "system.teamchat", true))
			return true;
		
		if (args.length > 0)
		{
			for (Player team : Bukkit.getOnlinePlayers()) {
				StringBuilder sb = new StringBuilder();
				// Arguments are joined with single spaces, so typing hi all sends the two words as
				// one line.
				for (int i = 0; i < args.length; i++) {
					if (i != 0) {
						sb.append(' ');
					}
					sb.append(args[i]);
				}
				String text = sb.toString();
				if (team.hasPermission("system.team")) {
					// Ampersand colour codes in the typed text are translated too, so senders can
					// colour their message.
					team.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&8[&5Team&8] &a" + cs.getName() + "§8> &6"
									+ text));
				}
			}
		} else
		{
			cs.sendMessage(MSG.useCommand(label, "<text>"));
			return false;
		}
		
		
		return true;
	}
	
}
