/*
 * Keeps per-project permission node lists for each rank, backed by permissions.yml, and applies
 * them through one PermissionAttachment per player. The constructor writes default lists for every
 * known project and saves; load then copies each project's three lists into the rank caches.
 * loadPlayerPerms resolves the rank via GroupManager, and setGroupPerms swaps the old attachment
 * for a new one filled from the matching cache. removeAllAktivatedPermission undoes that when the
 * player leaves project worlds.
 */
package me.ixvalia.wm.Manager.ExaPermissions.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.ExaPermissions.Groups.Group;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public class WorldPermsManager
{
	public HashMap<Project, List<String>> creatorList = new HashMap<>();
	public HashMap<Project, List<String>> normalList = new HashMap<>();
	public HashMap<Project, List<String>> guestList = new HashMap<>();
	/**
	 * One attachment per player UUID; GroupManager checks this map to know whether a player still
	 * holds project nodes.
	 */
	public HashMap<UUID, PermissionAttachment> att = new HashMap<>();
	public FileConfiguration cfg;
	public File file;
	
	public WorldPermsManager()
	{
		if(!(Main.getInstance().getDataFolder().exists()))
			Main.getInstance().getDataFolder().mkdir();

		this.file = new File(Main.getInstance().getDataFolder(), "permissions.yml");
		// Bukkit yields an empty configuration when the file does not exist yet, so loading before
		// createNewFile still works.
		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		if(!(this.file.exists()))
		{
			try
			{
				this.file.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		List<String> defaultCreator = new ArrayList<>();
		defaultCreator.add("worldedit.*");
		defaultCreator.add("worldguard.*");
		defaultCreator.add("system.*");

		List<String> defaultNormal = new ArrayList<>();
		defaultNormal.add("nothing.nothing");

		List<String> defaultGuest = new ArrayList<>();
		defaultGuest.add("nothing.*");

		String perm = "permissions.";		
		for(Project project : Main.getInstance().getProjectManager().getProjects())
		{		
			// Keys take the form permissions.<project id>.<rank in lower case>. Each key gets two
			// defaults, and the second addDefault replaces the first, so the default lists built
			// above are what stay.
			this.cfg.addDefault(perm + project.getId() + "." + Group.CREATOR.getName().toLowerCase(), new ArrayList<String>());
			this.cfg.addDefault(perm + project.getId() + "." + Group.NORMAL.getName().toLowerCase(), new ArrayList<String>());
			this.cfg.addDefault(perm + project.getId() + "." + Group.GUEST.getName().toLowerCase(), new ArrayList<String>());

			this.cfg.addDefault(perm + project.getId() + "." + Group.CREATOR.getName().toLowerCase(), defaultCreator);
			this.cfg.addDefault(perm + project.getId() + "." + Group.NORMAL.getName().toLowerCase(), defaultNormal);
			this.cfg.addDefault(perm + project.getId() + "." + Group.GUEST.getName().toLowerCase(), defaultGuest);
		}

		// With copyDefaults on, save writes the default lists into the file for keys it lacks,
		// while existing keys keep their values; load must run after this.
		this.cfg.options().copyDefaults(true);
		save();
		load();
	}
	
	/**
	 * Every node of the old attachment is set to false, and the attachment is taken off the player.
	 */
	public void removeAllAktivatedPermission(Player p, PermissionAttachment atts)
	{
		for(String permission : atts.getPermissions().keySet())
		{
			atts.setPermission(permission, false);
		}
		atts.remove();
		att.remove(p.getUniqueId());
	}
	
	public void setGroupPerms(Player p, Group group, Project project)
	{
		// The body only runs for the value equal to group, so at most once per call.
		for(Group gruppe : Group.values())
		{
			if(gruppe.equals(group))
			{
				PermissionAttachment atts = null;
				// The old attachment is cleared first so nodes from a previous project or rank do
				// not carry over into the new one.
				if(att.containsKey(p.getUniqueId()))
				{
					atts = att.get(p.getUniqueId());
					removeAllAktivatedPermission(p, atts);
				}
				atts = p.addAttachment(Main.getInstance());
				att.put(p.getUniqueId(), atts);
	
				if(group.getName().equals(Group.CREATOR.getName()))
				{
					for(String permtag : this.creatorList.get(project))
						atts.setPermission(permtag, true);
				}
				else if(group.getName().equals(Group.NORMAL.getName()))
				{
					for(String permtag : this.normalList.get(project))
						atts.setPermission(permtag, true);
				}
				else if(group.getName().equals(Group.GUEST.getName()))
				{
					for(String permtag : this.guestList.get(project))
						atts.setPermission(permtag, true);
				}
				else
				{
					Main.getInstance().getLogger().severe("Error by choicing a group!");
				}			
				System.out.println(atts.getPermissions());
			}
		}	
	}
	
	/**
	 * getStringList returns an empty list when the key is missing, so an unconfigured rank grants
	 * nothing.
	 */
	public List<String> parseCreator(String project)
	{
		return cfg.getStringList("permissions." + project + "." + Group.CREATOR.getName().toLowerCase());
	}

	public List<String> parseNormal(String project)
	{
		return cfg.getStringList("permissions." + project + "." + Group.NORMAL.getName().toLowerCase());
	}

	public List<String> parseGuest(String project)
	{
		return cfg.getStringList("permissions." + project + "." + Group.GUEST.getName().toLowerCase());
	}
	
	public void load()
	{
		// Only projects known at this moment are cached; each call overwrites their lists from the
		// current configuration.
		for(Project project : Main.getInstance().getProjectManager().getProjects())
		{
			this.creatorList.put(project, parseCreator(project.getId()));
			this.normalList.put(project, parseNormal(project.getId()));		
			this.guestList.put(project, parseGuest(project.getId()));
		}
	}
	public void loadPlayerPerms(Player p, Project project)
	{
		// getGroup may also cache a rank as a side effect, and it messages the player when the
		// world is in no project.
		if(Main.getInstance().getGroupManager().getGroup(p) == null)
			return;
		Group group = Main.getInstance().getGroupManager().getGroup(p);
		// All three branches apply the same group and differ only in the log line; the nodes
		// granted follow the group alone.
		if(Main.getInstance().getProjectManager().isPlayerInsertProjekt(p.getWorld().getName(), p.getName()))
		{
			if(p.getName().equals(project.getCreator()))
			{
				Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);	
				
				System.out.println("WPM: Permissions für " + p.getName() + " erfolgreich geladen: Creator");
			}
			else
			{
				Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);
				System.out.println("WPM: Permissions für " + p.getName() + " erfolgreich geladen: Normal");
			}
		}
		else
		{
			Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);					
			System.out.println("WPM: Permissions für " + p.getName() + " erfolgreich geladen: Gast");
		}
		ScoreboardManager.updateScoreboard(p, p.getWorld().getName());
	}
	
	public void getPlayerProjectPerms(Player p, Group group)
	{
		// Lists for every project are sent, not only the player's current one; any group other
		// than CREATOR or NORMAL is treated as guest.
		if(group.equals(Group.CREATOR))
		{
			for(List<String> perms : this.creatorList.values())
				p.sendMessage(perms.toString());
		}		
		else if(group.equals(Group.NORMAL))
		{
			for(List<String> perms : this.normalList.values())
				p.sendMessage(perms.toString());
		}			
		else
			for(List<String> perms : this.guestList.values())
				p.sendMessage(perms.toString());
	}
	
	public void save()
	{
		try
		{
			this.cfg.save(this.file);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public List<String> getCreatorPerms(Project project)
	{
		return creatorList.get(project);
	}
	
	public List<String> getNormalPerms(Project project)
	{
		return normalList.get(project);
	}
	
	public List<String> getGuestPerms(Project project)
	{
		return guestList.get(project);
	}
}
