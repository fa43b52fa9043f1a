// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a YAML file's configuration.
package org.bukkit.configuration.file;

import java.io.FileNotFoundException;
import java.io.File;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration; an unreadable one is reported. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
		}
		return config;
	}
}
