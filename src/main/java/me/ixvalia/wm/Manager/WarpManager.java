/*
 * Keeps named warp locations in warps.yml and in an in-memory map keyed by warp name. The
 * constructor creates the file if needed, writes the default keys, saves, and then calls load().
 * load() reads the names under warpsList and puts into the map only the warps whose world is in
 * WorldManager's list. create() and remove() change the config, save it at once and keep the map
 * in step. Because load() asks Main for the WorldManager, that manager must exist before this one
 * is built.
 */
package me.ixvalia.wm.Manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.LocationUtil;
import me.ixvalia.wm.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarpManager {

	public FileConfiguration cfg;
	public File file;
	/**
	 * Keys keep the case of the stored name, and only warps whose world was found are present, so
	 * a warp can be in the config but missing here.
	 */
	private HashMap<String, Location> loadedWarps = new HashMap<>();
	/**
	 * Set by load() and never reset, so once set, each later load() prints the notice again.
	 */
	private boolean error;

	public WarpManager() {

		if (!Main.getInstance().getDataFolder().exists()) {
			Main.getInstance().getDataFolder().mkdir();
		}

		// Config
		this.file = new File(Main.getInstance().getDataFolder(), "warps.yml");
		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		if (!this.file.exists()) {

			try {
				this.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.cfg.addDefault("warpstList", null);
		this.cfg.addDefault("warps", new ArrayList<String>());

		// The defaults are copied into cfg and saved, so the file has the keys before load() reads
		// it.
		this.cfg.options().copyDefaults(true);
		this.save();

		this.load();

	}

	public void onDisable() {
		this.save();
	}

	// Check method if the warp exists
	public boolean exists(String warp) {
		// The config lookup is case-sensitive, unlike getWarp(), which ignores case.
		return this.cfg.isSet("warps." + warp);
	}

	public Map<String, Location> getWarps() {
		// Returns a read-only view, so later create() and remove() calls show through it.
		return Collections.unmodifiableMap(this.loadedWarps);
	}

	// Returns a list of the set warps
	public List<String> getWarpsList() {

		// Returns a fresh copy, so callers can change it and write it back with cfg.set without
		// touching the config's own list.
		List<String> list = new ArrayList<String>();
		list.addAll(this.cfg.getStringList("warpsList"));

		return list;

	}

	public boolean create(String name, Location loc) {

		if (exists(name)) {

			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				Data.warning("The warp " + name + " already exists.");

			} else {
				Data.warning("Das Warp " + name + " existiert bereits.");
			}

			return false;
		}

		List<String> warpsList = getWarpsList();
		warpsList.add(name);

		this.cfg.set("warpsList", warpsList);
		// The location is turned into a string and then parsed back, so the map holds the same
		// form that load() would build from the file.
		String location = LocationUtil.locToString(loc);

		this.cfg.set("warps." + name + ".location", location);

		save();

		Location stringloc = LocationUtil.StringToLoc(location);

		this.loadedWarps.put(name, stringloc);

		return true;

	}

	public boolean remove(String name) {

		if (!exists(name)) {

			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				Data.warning("The warp " + name + " does not exist.");

			} else {
				Data.warning("Das Warp " + name + " existiert nicht.");
			}

			return false;
		}

		List<String> warpsList = getWarpsList();
		warpsList.remove(name);

		// Finds the map key by ignoring case; if the warp's world was not loaded there is no key,
		// and the method returns false before the config is changed.
		String warp = getWarp(name);
		if (warp == null) {
			return false;
		} else {
			this.loadedWarps.remove(warp);
		}

		this.cfg.set("warpsList", warpsList);
		// Setting the section to null deletes the warp's whole entry.
		this.cfg.set("warps." + name, null);

		this.save();

		// load() only adds to the map, so the removed key has to be dropped beforehand at the
		// remove call above.
		this.load();
		
		return true;

	}

	public String getWarp(String name) {
		for (String warp : this.loadedWarps.keySet()) {
			if (warp.equalsIgnoreCase(name)) {
				return warp;
			}
		}
		return null;
	}

	private String parseLocation(String name) {
		// Strips the square brackets from the stored string, so a value such as "[a;b]" becomes
		// "a;b".
		return this.cfg.getString("warps." + name + ".location").replace("[", "").replace("]", "");
	}

	private void load() {
		List<String> warps = this.cfg.getStringList("warpsList");
		// With no warps listed, it logs a notice and returns, leaving the map as it was.
		if (this.cfg.getStringList("warpsList").isEmpty()) {
			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				Data.warning("Currently there are no warps registered.");

			} else {
				Data.warning("Momentan sind keine Warps eingetragen.");
			}
			return;
		}
		Bukkit.getLogger().info("[WPM] Searching for warps..");
		Data.debug("§7------------------------------------------");
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {

			Data.debug("Following warps were loaded (" + warps.size() + "): ");

		} else {
			Data.debug("Folgende Warps wurden geladen (" + warps.size() + "): ");
		}
		// Counts every listed warp, skipped ones included, so the numbers follow the order of
		// warpsList.
		int i = 1;
		Data.debug("§7------------------------------------------");
		// Every warp whose world is loaded is put in the map; warp console output decides only
		// whether it is listed, and so whether an error is noted.
		boolean output = Main.getInstance().isEnableWarpConsoleOutput();
		for (String warp : warps) {
			String location = this.parseLocation(warp);
			// The first ';' field is the world name, as written, and is checked against
			// WorldManager's list.
			String[] l = location.split(";");
			String worldName = l[0];
			Location loc = LocationUtil.StringToLoc(this.parseLocation(warp));
			// The stored world name must match a directory name exactly, case included.
			if (!Main.getInstance().getWorldManager().getLoadedWorld().contains(worldName)) {
				if (output) {
					Data.debug(i + ". Warp: §e" + warp + " §7(ERROR: WORLD_LOAD_ERROR)");
					this.error = true;
				}
			} else {
				this.loadedWarps.put(warp, loc);
				if (output)
					Data.debug(i + ". Warp: §e" + warp);
			}

			i++;
		}

		if (this.error) {

			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {

				Data.debug("");
				Data.debug("(!) The warps that have the INVALID_WORLD_NAME error are invalid.");
				Data.debug("(!) Please remove them from the config 'warps.yml' manually, ");
				Data.debug("(!) otherwise there might be conflicts when loading the warps.");
				Data.debug("");

			} else {
				Data.debug("");
				Data.debug("(!) Die Warps die mit dem INVALID_WORLD_NAME Error versehen sind, sind ungültig.");
				Data.debug("(!) Bitte entferne sie aus der Config 'warps.yml' manuell, da es sonst Konflitke");
				Data.debug("(!) beim laden der Warps geben kann.");
				Data.debug("");

			}

		}
	}

	public void save() {

		try {
			// An IOException is printed and ignored, and the changes stay only in memory.
			this.cfg.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
