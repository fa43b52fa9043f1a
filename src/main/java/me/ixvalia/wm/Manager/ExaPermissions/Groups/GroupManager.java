/*
 * Assigns each online player a rank for the project whose world they are in, and reacts to joins
 * and world changes. On entering a project world the rank is computed from the project's creator
 * and member list and cached in a project-to-player map. WorldPermsManager.loadPlayerPerms then
 * turns that rank into permission nodes, while leaving for a non-project world strips the player's
 * attachment instead. getGroup reads the cache and fills it on demand, so callers may ask for a
 * group before any event has set it.
 */
package me.ixvalia.wm.Manager.ExaPermissions.Groups;

import java.util.HashMap;
import java.util.Map;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class GroupManager implements Listener
{
	/**
	 * Keyed by project, then by player; entries are written only by setGroup.
	 */
	private Map<Project, Map<Player, Group>> groups = new HashMap<>();
	
	public void load()
	{
		Main.getInstance().getLogger().info("Prepare groups in loaded projects..");
		// At startup only players already standing in a project world get a rank, and the global
		// scoreboard refresh runs afterwards so it sees those ranks.
		for(Player all : Bukkit.getOnlinePlayers())
		{
			String world = all.getWorld().getName();
			if(Main.getInstance().getProjectManager().exists(world))
			{
				setGroup(all, world);
				System.out.println(" - GROUP SET FOR " + all.getName() + " '" + getGroup(all)+"' in project " + world);
			}
		}
		ScoreboardManager.updateGlobal();
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void on(PlayerChangedWorldEvent e)
	{
		// The group is set before loadPlayerPerms, which reads it back through getGroup.
		if(Main.getInstance().getProjectManager().exists(e.getPlayer().getWorld().getName()))
		{
			setGroup(e.getPlayer(), e.getPlayer().getWorld().getName());
			System.out.println("GROUP SET FOR " + e.getPlayer().getName() + " - " + getGroup(e.getPlayer()));
			Project project = Main.getInstance().getProjectManager().getProject(e.getPlayer().getWorld().getName());
			Main.getInstance().getWorldPerms().loadPlayerPerms(e.getPlayer(), project);
			Data.debug("§3Permissions for project " + MSG.namecolor + project.getId() + "§3 loaded.");
			Data.debug("§3Player " + e.getPlayer().getName() + " is in group " + MSG.namecolor + getGroup(e.getPlayer()).getName());
		} else if(Main.getInstance().getWorldPerms().att.containsKey(e.getPlayer().getUniqueId()))
		{
			// Outside every project the permissions of the project left are taken away.
			Main.getInstance().getWorldPerms().removeAllAktivatedPermission(e.getPlayer(), Main.getInstance().getWorldPerms().att.get(e.getPlayer().getUniqueId()));
		}
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void on(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		String world = e.getPlayer().getWorld().getName();
		if(Main.getInstance().getProjectManager().exists(world))
		{
			setGroup(e.getPlayer(), world);
			System.out.println("GROUP SET FOR " + e.getPlayer().getName() + " - " + getGroup(e.getPlayer()));
			Project project = Main.getInstance().getProjectManager().getProject(world);
			// Both checks abort without loading permissions, leaving the player with only the rank
			// set just above.
			if(project == null)
			{
				Data.warning("FATAL ERROR NO.1");
				return;
			}
			if(Main.getInstance().getWorldPerms() == null)
			{
				Data.warning("FATAL ERROR NO.2");
				return;
			}
			Main.getInstance().getWorldPerms().loadPlayerPerms(p, project);
			Data.debug("§3Permissions for project " + MSG.namecolor + project.getId() + "§3 loaded.");
			Data.debug("§3Player " + e.getPlayer().getName() + " is in group " + MSG.namecolor);
		}
	}
	
	/**
	 * The world name is lowercased for the project lookup. Each call replaces the project's whole
	 * inner map with a one-entry map, so that project then holds only this player.
	 */
	public void setGroup(Player p, String world)
	{
		Project project = Main.getInstance().getProjectManager().getProject(world.toLowerCase());
		Group rangEnum = getGroupFromProject(p, project);
		if(rangEnum == null)
		{
			rangEnum = Group.GUEST;
		}
		Map<Player, Group> groups = new HashMap<>();
		groups.put(p, rangEnum);
		this.groups.put(project, groups);
	}
	
	/**
	 * The first matching rule is that a project's id is contained in the world name. The player
	 * is then looked up in that project's map.
	 */
	public Group getGroup(Player p)
	{
		
		for(Project project : groups.keySet())
		{
			if(p.getWorld().getName().contains(project.getId()))
			{
				Map<Player, Group> group = groups.get(project);
				if(group.containsKey(p))
				{
					return group.get(p);
				}
			}
		}
		// Not cached yet: assign the group for the current project world and look it up again
		if(Main.getInstance().getProjectManager().exists(p.getWorld().getName()))
		{
			setGroup(p, p.getWorld().getName());
			return getGroup(p);
		}
		// A null result tells the caller the world belongs to no project; the player has already
		// been told.
		p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is not involved in any project.");
		return null;
	}
	
	public Group getGroupFromProject(Player p, Project project)
	{
		String pname = p.getName();
		String rang = null;
		// Names are compared exactly: the creator wins over membership, and anyone else is a
		// guest. The chosen name is passed back through fromString, so for a member "Normal"
		// becomes NORMAL.
		if(project.getCreator().equals(pname))
		{
			rang = Group.CREATOR.getName();
		}else if(project.getMember().contains(pname))
		{
			rang = Group.NORMAL.getName();
		}else
		{
			rang = Group.GUEST.getName();
		}
		if(rang == null)
		{
			return Group.GUEST;
		}else
		{
			return Group.fromString(rang);
		}
	}
	
}
