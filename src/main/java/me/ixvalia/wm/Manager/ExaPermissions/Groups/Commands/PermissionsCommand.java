/*
 * Command executor that, for a player sender holding the checked node, reports the group held in
 * the current project world.
 */
package me.ixvalia.wm.Manager.ExaPermissions.Groups.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionsCommand implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!Data.isPlayer(sender, true))
		{
			return true;
		}
		if(!Data.hasPermission(sender, "nothing.test", true))
		{
			return true;
		}
		Player p = (Player) sender;
		// With no arguments the group name is shown. Any argument yields the option error and
		// false, so Bukkit also sends the command's usage text.
		if(args.length == 0)
		{
			if(Main.getInstance().getGroupManager().getGroup(p) != null)
			{
				p.sendMessage(MSG.prefix + "Your group: " + Main.getInstance().getGroupManager().getGroup(p).getName());
			}
		}else
		{
			p.sendMessage(MSG.notAOption());
			return false;
		}
		return true;
	}
	
}
