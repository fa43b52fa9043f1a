/*
 * Keeps per-role permission lists read from permissions.yml in the plugin data folder and grants
 * them to players through Bukkit permission attachments. The constructor creates the file with
 * defaults, saves it and calls load, which fills static lists shared by every instance.
 * setPermission then swaps a player's tracked attachment for a new one holding the normal
 * permissions plus those of the chosen type, and can also change the game mode. The static methods
 * grant nothing from the lists until load has run.
 */
package me.ixvalia.wm.Manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.ixvalia.wm.Main;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public class WorldPermissionManager
{

	/**
	 * Gast adds the guest list and Creator adds the creator list. Normal adds nothing beyond the
	 * normal list, which every type receives.
	 */
	public enum PermissionType
	{
		Normal,
		Gast,
		Creator;
		
	}
	private static List<String> creatorliste = new ArrayList<>();
	private static List<String> guestliste = new ArrayList<>();
	private static List<String> normalpermission = new ArrayList<>();
	/**
	 * One attachment is tracked per player UUID, so setPermission can revoke the previous grant
	 * before adding a new one.
	 */
	private static HashMap<UUID, PermissionAttachment > att = new HashMap<>();
	

	public FileConfiguration cfg;
	public File file;
	
	public WorldPermissionManager()
	{
		if(!Main.getInstance().getDataFolder().exists())
			Main.getInstance().getDataFolder().mkdir();
		
		file = new File(Main.getInstance().getDataFolder(), "permissions.yml");
		// Loading before the file exists yields an empty configuration, which the defaults below
		// then fill.
		cfg = YamlConfiguration.loadConfiguration(file);
		
		
		if(!file.exists()) 
			try
			{
				file.createNewFile();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		

		String perm = "permissions.";
		
		cfg.addDefault(perm+"creator", new ArrayList<>());
		cfg.addDefault(perm+"normal", new ArrayList<>());
		cfg.addDefault(perm+"guest", new ArrayList<>());
		
		//Defaultpermission
		List<String> defaultPerm = new ArrayList<>();
		defaultPerm.add("worldedit.*");
		defaultPerm.add("worldguard.*");
		defaultPerm.add("system.*");
		
		// This second default for the creator key replaces the empty list set above, so a new file
		// gets the three creator entries.
		cfg.addDefault(perm+"creator", defaultPerm);
		
		// copyDefaults fills in only keys that are missing, so lists already in permissions.yml
		// are kept. save then writes them out before load reads them.
		cfg.options().copyDefaults(true);
		
		save();
		load();
	}
	
	/**
	 * Every permission is set to false, the attachment is taken off the player and the map entry
	 * is dropped.
	 */
	public static void removeAllAktivatedPermission(Player p, PermissionAttachment atts)
	{
		for(String permission : atts.getPermissions().keySet())
			atts.setPermission(permission, false);
		
		atts.remove();
		att.remove(p.getUniqueId());
	}
	
	public static void setPermission(Player p, PermissionType type, boolean gamemodeupadter)
	{
		//Already attachment?
		PermissionAttachment atts = null;
		
		if(att.containsKey(p.getUniqueId()))
		{
			atts = att.get(p.getUniqueId());
			removeAllAktivatedPermission(p, atts);
		}
		
		// A fresh attachment is made after the old one is removed, so permissions from a previous
		// type do not remain.
		atts = p.addAttachment(Main.getInstance());
		att.put(p.getUniqueId(), atts);
		
		for(String permtag : normalpermission)
			atts.setPermission(permtag, true);
		
		
		
		// The game mode changes whether or not the type's list holds any permission.
		if(type == PermissionType.Creator)
		{
			for(String permtag : creatorliste)
				atts.setPermission(permtag, true);
			
			if(gamemodeupadter)
				p.setGameMode(GameMode.CREATIVE);
		}
		
		if(type == PermissionType.Gast)
		{
			
			for(String permtag : guestliste)
				atts.setPermission(permtag, true);
			
			// When the flag is set, a guest is put into adventure mode and also loses all
			// inventory contents and armor.
			if(gamemodeupadter)
			{
				p.setGameMode(GameMode.ADVENTURE);
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);	
			}
			
			return;
		}
		
		
	}
	
	
	
	public void load()
	{
		// Reads from the in-memory configuration and appends each entry to the matching static
		// list.
		List<String> creator = cfg.getStringList("permissions.creator");
		List<String> normal = cfg.getStringList("permissions.normal");
		List<String> guest = cfg.getStringList("permissions.guest");
		
		for(String creatorPerm : creator)
		{
			creatorliste.add(creatorPerm);
		}
		for(String normalPerm : normal)
		{
			normalpermission.add(normalPerm);
		}
		for(String guestPerm : guest)
		{
			guestliste.add(guestPerm);
		}
		
		System.out.println("[PRMS] Searching for groups and permissions ..");
		System.out.println("[PRMS] Permissions loaded for creator ("+creator.size()+")");
		System.out.println("[PRMS] Permissions loaded for normal ("+normal.size()+")");
		System.out.println("[PRMS] Permissions loaded for guest ("+guest.size()+")");
	
	}
	
	
	
	
	public void save()
	{
		try
		{
			cfg.save(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
