/*
 * Renames the item in a player's main hand to the command's words, with '&' color codes turned
 * into colors. It first checks, in turn, that the sender is a player, holds the right, gave a name
 * and holds an item.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/*
 * Rename the item in the main hand
 */

public class RenameCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		if (!(cs instanceof Player))
		{
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		
		Player player = (Player) cs;
		if (!Data.hasPermission(cs, "system.rename", true))
			return true;
		
		if (args.length == 0)
		{
			player.sendMessage(MSG.useCommand(label, "<name>"));
			return true;
		}
		
		// An empty hand can come back as an AIR stack rather than null, so both cases count as no
		// item.
		ItemStack item = player.getInventory().getItemInMainHand();
		if (item == null || item.getType() == Material.AIR)
		{
			player.sendMessage(MSG.prefix + "§cDu hast kein Item in der Hand.");
			return true;
		}
		
		// The words are joined with single spaces, and '&' color codes are translated.
		String name = ChatColor.translateAlternateColorCodes('&', String.join(" ", args));
		// getItemMeta hands out a copy, so the changed meta must be written back with setItemMeta
		// or the new name is lost.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		player.sendMessage(MSG.prefix + "§7Du hast das Item in §r" + name + "§7 umbenannt.");
		
		return true;
	}

}
