/*
 * Opens a player's inventory for the sender to view and, with an extra permission, to edit. The
 * command records the viewer's name in a static list. The click handler reads that list to cancel
 * clicks from viewers without the change permission, and the close handler removes the name again.
 * Both handlers only run once the class is registered as a Bukkit listener.
 */
package me.ixvalia.wm.Commands;

import java.util.ArrayList;

import me.ixvalia.wm.API.MSG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * 
 * See and edit other players inventories
 */
public class InvseeCommand implements CommandExecutor, Listener {
    
	/**
	 * The names of the players currently viewing an inventory through this command
	 */
	public static ArrayList<String> players = new ArrayList<String>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
		if (!(sender instanceof Player))
		{
			sender.sendMessage(MSG.notPlayer());
			return false;
	    }
		
        Player p = (Player) sender;
        if (!p.hasPermission("system.invsee"))
        {
        	p.sendMessage(MSG.noPermission);
        	return true;
        }
        
        // With no argument the sender opens their own inventory.
        if (args.length == 0)
        {
        	Inventory i = p.getInventory();
            p.openInventory(i);
            players.add(p.getName());
            return true;
        }
        else if (args.length == 1)
        {
        	String name = args[0];
        	Player target = Bukkit.getServer().getPlayer(name);
            
        	if (target != null)
        	{
        		Inventory i = target.getInventory();
                p.openInventory(i);
                players.add(p.getName());
                return true;
        	} else
        	{
        		p.sendMessage(MSG.playerNotOnline(name));
        		return true;
        	}
        	
        }
        else
        {
        	// More than one argument returns false, so Bukkit prints the registered usage.
        	return false;
        }
      
    }
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		// Membership is checked by name, so any click by a listed viewer, in any inventory, is
		// cancelled until they close it.
		if (players.contains(p.getName()))
		{
			if(!p.hasPermission("system.invsee.change"))
			{
				e.setCancelled(true);
				return;
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e)
	{
		Player p = (Player) e.getPlayer();
		if (players.contains(p.getName()))
		{
			// remove drops only the first matching name from the list.
			players.remove(p.getName());
		}
	}
	}
