/*
 * Sets the time of the world the sending player stands in to the single argument, which must be a
 * whole, non-negative number.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimeCommand implements CommandExecutor{
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(!(cs instanceof Player)) {
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		
		Player player = (Player) cs;
		if(!(Data.hasPermission(cs, "system.time.set", true))) {
			return true;
		}
		
		if(args.length != 1) {
			player.sendMessage(MSG.useCommand(label, "<time>"));
			return false;
		}
		
		World world = player.getWorld();
		// A value of -1 marks rejected input. "-5" is replaced by -1 with a message, and the
		// finally block then returns before setTime runs. "abc" returns from the catch block.
		// "6000" passes through to setTime(6000).
		long time = 0;
		try {
			time = Long.parseLong(args[0]);
			
			if(time < 0) {
				time = -1;
				player.sendMessage(MSG.prefix + "§cBitte nur positive Zahlen.");
			}
		} catch (NumberFormatException e) {
			player.sendMessage(MSG.prefix + "§cDas ist keine Zahl.");
			time = -1;
			return false;
		} finally {
			if(time < 0) return false;
		}
		
		world.setTime(time);
		player.sendMessage(MSG.prefix +
				"§7Die Zeit in Welt " +
				"§e" + world.getName() + "§7 wurde auf §9" + time + " §7gesetzt.");
		
		return false;
	}

}
