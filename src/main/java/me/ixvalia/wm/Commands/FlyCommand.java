/*
 * Toggles flight for the sender or, with one name, for another online player, and tracks who was
 * switched on in a shared list. The list, not the player's current flight state, decides whether a
 * call turns flight on or off. getFlyPlayers hands out that same list object.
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

public class FlyCommand implements CommandExecutor {
	
	/**
	 * Holds the players whose flight this command enabled, until the command toggles them off
	 * again.
	 */
	private ArrayList<Player> fly = new ArrayList<>();
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(!(cs instanceof Player))
		{
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		
		Player player = (Player) cs;
		
		if (args.length == 0)
		{
			if(!Data.hasPermission(cs, "system.fly", true))
				return true;
			    
			    if (fly.contains(player)) {
				    	fly.remove(player);
				    	player.setAllowFlight(false);
				    	player.setFlying(false);
				    	player.sendMessage(MSG.prefix + "§7Du hast für dich den Flugmodus §cdeaktiviert§7.");
			    	} else {
			    	// Enabling only allows flight, so the player starts flying themselves.
			    	// Disabling also stops any flight in progress.
			    	player.setAllowFlight(true);
			    	player.sendMessage(MSG.prefix + "§7Du hast für dich den Flugmodus §eaktiviert§7.");
			    	fly.add(player);
			    	}
		} else if (args.length == 1)
		{
			// Both permissions are required here, and they are checked directly rather than
			// through Data.hasPermission.
			if(player.hasPermission("system.fly") && player.hasPermission("system.fly.others"))
			{
				Player target = PlayerUtil.getPlayer(args[0]);
				if (target == null)
				{
					player.sendMessage(MSG.prefix + "§cDer Spieler ist nicht online.");
				} else
				{
					if (fly.contains(target))
					{
						target.setAllowFlight(false);
						target.setFlying(false);
						fly.remove(target);
						player.sendMessage(MSG.prefix + "§7Du hast für §e" + target.getDisplayName() + "§7 den Flugmodus §cdeaktiviert§7.");
					} else
					{
						target.setAllowFlight(true);
						player.sendMessage(MSG.prefix + "§7Du hast für §e" + target.getDisplayName() + "§7 den Flugmodus §eaktiviert§7.");
						fly.add(target);
					}
				}
			} else
				player.sendMessage(MSG.noPermission);
		} else
		{
			player.sendMessage(MSG.useCommand(label, "<player>"));
		}
		
		return true;
	}
	


	public ArrayList<Player> getFlyPlayers() {
		return fly;
		
	}
}
