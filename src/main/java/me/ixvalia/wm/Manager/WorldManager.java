/*
 * Finds world folders by scanning the directories two levels above the plugin's data folder and
 * keeps the names of those that hold a level.dat, skipping any name that contains "_the_end". The
 * names are stored in a list that WarpManager reads to decide which warps to load. If world
 * console output is enabled, it also logs each world's status and flags names that fail
 * StringUtil.isAlphanumeric.
 */
package me.ixvalia.wm.Manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.StringUtil;
import me.ixvalia.wm.Main;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.configuration.file.FileConfiguration;

public class WorldManager {

	public FileConfiguration cfg;
	/**
	 * Filled only by the constructor; getLoadedWorld() hands out this same list.
	 */
	private ArrayList<String> loadedWorlds = new ArrayList<>();
	private boolean error = false;

	public WorldManager() {

		Bukkit.getLogger().info("[WPM] Searching for worlds..");
		// listFiles returns null if the directory can't be read, and the loop below then throws
		// and is silently caught, leaving the list empty.
		final File[] directories = new File(Main.getInstance().getDataFolder() + File.separator + ".." + File.separator + "..").listFiles(File::isDirectory);

		// This is the field's own list, so each add below fills the field.
		List<String> worlds = this.getLoadedWorld();

		try {
			for (final File directory : directories) {
				final File levelDat = new File(directory + File.separator + "level.dat");

				// Only names containing "_the_end" are skipped; other dimension folders that have
				// a level.dat are kept.
				if (!directory.getName().contains("_the_end")) {

					if (levelDat.exists()) {

						worlds.add(directory.getName());

					}

				}

			}
		} catch (Exception e) {
		}

		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			Data.debug("§7------------------------------------------");
			Data.debug("The following worlds have been loaded (" + worlds.size() + "): ");
			Data.debug("§7------------------------------------------");
		} else {
			Data.debug("§7------------------------------------------");
			Data.debug("Folgende Welten wurden geladen (" + worlds.size() + "): ");
			Data.debug("§7------------------------------------------");
		}

		if (Main.getInstance().isEnableWorldConsoleOutput()) {
			int i = 1;
			for (String welt : worlds) {

				String info = "§2loaded";

				try {
					// Bukkit.getWorld returns null for a world the server has not loaded, and the
					// resulting NullPointerException marks the world as unloaded.
					Chunk[] loadedChunks = Bukkit.getWorld(welt).getLoadedChunks();
					if (loadedChunks == null) {
						info = "§4unloaded";
					}
				} catch (NullPointerException e) {
					info = "§4unloaded";
				}

				if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {

					// A flagged name is reported but stays in the list.
					if (!StringUtil.isAlphanumeric(welt)) {
						Data.debug(i + ". World: §e" + welt + " §7(ERROR: INVALID_NAME_CHARACTER)");
						this.error = true;
					} else {
						Data.debug(i + ". World: §e" + welt + " - " + info);

					}

				} else {
					if (!StringUtil.isAlphanumeric(welt)) {
						Data.debug(i + ". Welt: §e" + welt + " §7(ERROR: INVALID_NAME_CHARACTER)");
						this.error = true;
					} else {
						Data.debug(i + ". Welt: §e" + welt + " - " + info);
					}

				}

				i++;
			}
		}

		// The error flag is set only inside the output loop, so this notice appears only when
		// world console output is enabled.
		if (this.error) {

			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				Data.debug("");

				Data.debug("(!) Please rename the worlds that have the INVALID_NAME_CHARACTER error.");
				Data.debug("(!) Otherwise there will be conflicts with the locations of the affected worlds.");
				Data.debug("");
			} else {
				Data.debug("");
				Data.debug("(!) Bitte nenne die Welten um, die mit dem INVALID_NAME_CHARACTER Error versehen sind.");
				Data.debug("(!) Anders wird es Konflikte mit den Locations der betroffenen Welten geben.");
				Data.debug("");

			}

		}

	}

	/**
	 * Returns the live, mutable list rather than a copy.
	 */
	public ArrayList<String> getLoadedWorld() {
		return this.loadedWorlds;
	}

}
