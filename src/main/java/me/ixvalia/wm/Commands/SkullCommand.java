/*
 * Gives the sender a head item with the named owner and a display name, optionally as a stack. The
 * item is built first and the amount applied afterwards, so an invalid amount still gives one
 * head.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/* 
 * Get skulls from other players
 */

public class SkullCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		if (!(cs instanceof Player))
		{
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		
		Player player = (Player) cs;
		if (!Data.hasPermission(cs, "system.skull", true))
			return true;
		
		if (args.length >= 1 && args.length <= 2)
		{
			String nameOfSkull = args[0];
			
			ItemStack skull_item = new ItemStack(Material.SKULL_ITEM);
			skull_item.setDurability((short) 3);
			SkullMeta skull_meta = (SkullMeta) skull_item.getItemMeta();
			skull_meta.setOwner(nameOfSkull);
			skull_meta.setDisplayName("§6§l" + "Kopf von " + nameOfSkull);
			skull_item.setItemMeta(skull_meta);
			
			if (args.length == 2) {
				
				try {
					int amount = Integer.parseInt(args[1]);
					// The amount is held to the range 1 to 64, so 0 becomes 1 and 100 becomes 64.
					if (amount < 1)
						amount = 1;
					if (amount > 64)
						amount = 64;
					skull_item.setAmount(amount);
				} catch (NumberFormatException e) {
					// On a non-number the stack keeps its starting size of one, and the command
					// carries on to give it.
					player.sendMessage(MSG.notANumber());
				}
				
			}
			
			player.getInventory().addItem(skull_item);
			// An amount of exactly 1 uses the singular wording, and any other amount shows the
			// number.
			player.sendMessage(MSG.prefix + "§7Du hast dir erfolgreich " + (skull_item.getAmount() == 1 ? "§7den Kopf" : "§9" + skull_item.getAmount() + "§7 Köpfe") + " §7von §e" + nameOfSkull + "§7 gegeben.");
			
		} else {
			
			player.sendMessage(MSG.useCommand(label, "<name> [amount]"));
			
		}
		
		return true;
	}

}
