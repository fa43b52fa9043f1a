/*
 * Handles a clear command that empties all or part of a player's inventory and reports how many
 * items were removed. With no argument the sender's whole inventory is cleared. One argument picks
 * a section through the nested Action enum, and a second argument names another online player as
 * the target. Each clear method first counts what it is about to remove, then empties those slots
 * and calls updateInventory so the client sees the change. It returns the count used in the chat
 * message, which adds up stack sizes for ordinary slots but counts only one per armor piece.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * Clear the players inventory
 */

public class ClearCommand implements CommandExecutor {

	/**
	 * Clears the players inventory
	 * All items
	 * All quickbar items
	 * All armor items
	 * @permission system.clear
	 * @permission system.clear.others
	 */
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		// Console senders are turned away before the cast below, and returning false also makes
		// Bukkit show the registered usage.
		if (!(cs instanceof Player))
		{
			cs.sendMessage(MSG.notPlayer());
			return false;
		}
		
		Player player = (Player) cs;
		// A failed permission check returns true, so Bukkit adds no usage text.
		if (!Data.hasPermission(cs, "system.clear", true))
			return true;
		
		if (args.length == 0)
		{
			int itemRemoved = clearAll(player);
			player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
							   "§9" + itemRemoved + "§7 Items aus deinen Inventar gelöscht.");
		} else if (args.length == 1)
		{
			// The keyword match ignores case, so ARMOR and armor both select the armor section,
			// and any other word gives null.
			Action action = Action.fromParam(args[0]);
			if (action == null)
			{
				player.sendMessage(MSG.useCommand(label, "[" + Action.COMPLETE.getCmdParam() + "," +
																 Action.ARMOR.getCmdParam() + "," +
																 Action.QUICKBAR.getCmdParam() + "," +
																 Action.CONTENT.getCmdParam() + 
																 "] [player]"));
				return false;
			}
			
			switch(action)
			{
				case COMPLETE:
					int itemRemoved = clearAll(player);
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
							   "§9" + itemRemoved + "§7 Items aus deinen Inventar gelöscht.");
					break;
				case ARMOR:
					int itemArmor = clearArmor(player);
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemArmor + "§7 Rüstungsitems aus deinen Inventar gelöscht.");
					break;
				case QUICKBAR:
					int itemQuickbar = clearQuickbar(player);
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemQuickbar + "§7 Items aus deiner Quickbar gelöscht.");
					break;
				case CONTENT:
					int itemContent = clearContent(player);
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemContent + "§7 Items aus deinen Inventar gelöscht.");
					break;
				default:
					player.sendMessage(MSG.useCommand(label, "[" + Action.COMPLETE.getCmdParam() + "," +
																	 Action.ARMOR.getCmdParam() + "," +
																	 Action.QUICKBAR.getCmdParam() + "," +
																	 Action.CONTENT.getCmdParam() + 
																	 "] [player]"));
					break;
			}
			
		} else if (args.length == 2)
		{
			// The others permission is checked first, then the target, then the keyword. With an
			// unknown keyword and an offline player, the sender only hears that the player is not
			// online.
			if (!Data.hasPermission(cs, "system.clear.others", true))
				return true;
			Player target = PlayerUtil.getPlayer(args[1]);
			if (target == null)
			{
				player.sendMessage(MSG.playerNotOnline(args[1]));
				return false;
			}
			Action action = Action.fromParam(args[0]);
			if (action == null)
			{
				player.sendMessage(MSG.useCommand(label, "[" + Action.COMPLETE.getCmdParam() + "," +
																 Action.ARMOR.getCmdParam() + "," +
																 Action.QUICKBAR.getCmdParam() + "," +
																 Action.CONTENT.getCmdParam() + 
																 "] [player]"));
				return false;
			}
			
			switch (action)
			{
				case COMPLETE:
					int itemRemoved = clearAll(target);
					// The target is told what happened to their inventory, while the sender gets
					// the item count.
					target.sendMessage(MSG.prefix + "§cDein Inventar wurde komplett geleert.");
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
							   "§9" + itemRemoved + "§7 Items aus §e" + target.getDisplayName() + "§7 Inventar gelöscht.");
					break;
				case ARMOR:
					int itemArmor = clearArmor(target);
					target.sendMessage(MSG.prefix + "§cDeine Rüstung wurde entfernt.");
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemArmor + "§7 Rüstungsitems aus §e" + target.getDisplayName() + "§7 Inventar gelöscht.");
					break;
				case QUICKBAR:
					int itemQuickbar = clearQuickbar(target);
					target.sendMessage(MSG.prefix + "§cDeine Quickbar wurde geleert.");
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemQuickbar + "§7 Items aus §e" + target.getDisplayName() + "§7 Quickbar gelöscht.");
					break;
				case CONTENT:
					int itemContent = clearContent(target);
					target.sendMessage(MSG.prefix + "§cDein Inventar wurde geleert.");
					player.sendMessage(MSG.prefix + "§7Du hast erfolgreich " +
											"§9" + itemContent + "§7 Items aus §e" + target.getDisplayName() + "§7 Inventar gelöscht.");
					break;
				default:
					player.sendMessage(MSG.useCommand(label, "[" + Action.COMPLETE.getCmdParam() + "," +
																	 Action.ARMOR.getCmdParam() + "," +
																	 Action.QUICKBAR.getCmdParam() + "," +
																	 Action.CONTENT.getCmdParam() + 
																	 "] [player]"));
					break;
			}
		} else
		{
			// More than two arguments has no message of its own. A false return makes Bukkit print
			// the command's registered usage.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sums stack amounts over every slot the inventory reports, skipping empty and air slots. It
	 * then adds the armor piece count from clearArmor, which also empties the armor slots, and
	 * clears the rest. For example, stacks of 64 and 10 plus a helmet and boots give 76.
	 */
	public int clearAll(Player player)
	{
		int itemRemoved = 0;
		for (int i = 0; i < player.getInventory().getSize(); i++)
		{
			// An empty slot can be null or hold air, and both are skipped so they add nothing to
			// the count.
			if (player.getInventory().getItem(i) != null)
				if (player.getInventory().getItem(i).getType() != Material.AIR)
					itemRemoved += player.getInventory().getItem(i).getAmount();
		}
		itemRemoved += clearArmor(player);
		player.getInventory().clear();
		player.updateInventory();
		return itemRemoved;
	}
	
	/**
	 * Counts the same way as clearAll, but adds no armor count before clearing.
	 */
	public int clearContent(Player player)
	{
		int itemRemoved = 0;
		for (int i = 0; i < player.getInventory().getSize(); i++)
		{
			if (player.getInventory().getItem(i) != null)
				if (player.getInventory().getItem(i).getType() != Material.AIR)
					itemRemoved += player.getInventory().getItem(i).getAmount();
		}
		player.getInventory().clear();
		player.updateInventory();
		return itemRemoved;
	}
	
	/**
	 * Only slots 0 to 8 are touched, each emptied by setting air, and the rest of the inventory
	 * stays. Stacks of 16 in slot 0 and 1 in slot 3 return 17.
	 */
	public int clearQuickbar(Player player)
	{
		int itemRemoved = 0;
		// the quickbar occupies slots 0 to 8
		for (int i = 0; i < 9; i++)
		{
			if (player.getInventory().getItem(i) != null)
				if (player.getInventory().getItem(i).getType() != Material.AIR)
				{
					itemRemoved += player.getInventory().getItem(i).getAmount();
					player.getInventory().setItem(i, new ItemStack(Material.AIR));
				}
		}
		player.updateInventory();
		return itemRemoved;
	}
	
	/**
	 * Counts one for each non-null armor slot regardless of stack size, so a full set returns 4,
	 * then clears all armor slots together.
	 */
	public int clearArmor(Player player)
	{
		int itemRemoved = 0;
		if (player.getInventory().getHelmet() != null)
			itemRemoved++;
		if (player.getInventory().getChestplate() != null)
			itemRemoved++;
		if (player.getInventory().getLeggings() != null)
			itemRemoved++;
		if (player.getInventory().getBoots() != null)
			itemRemoved++;
		player.getInventory().setArmorContents(null);
		player.updateInventory();
		return itemRemoved;
	}

	/**
	 * Maps each clear section to the keyword typed as the first command argument.
	 */
	enum Action
	{
		QUICKBAR("quickbar"), 
		ARMOR("armor"),
		COMPLETE("complete"),
		CONTENT("content");
		
		String cmdParam;
		
		private Action(String cmdParam)
		{
			this.cmdParam = cmdParam;
		}
		
		public String getCmdParam()
		{
			return cmdParam;
		}
		
		/**
		 * Walks the constants in declaration order and returns the first one whose keyword equals
		 * the argument ignoring case, or null when none does.
		 */
		public static Action fromParam(String cmdParam)
		{
			for (Action action : Action.values())
			{
				if (cmdParam.equalsIgnoreCase(action.getCmdParam()))
					return action;
			}
			return null;
		}
	}
	
}
