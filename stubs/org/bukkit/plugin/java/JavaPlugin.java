// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a plugin's main class. The server hands it its
// description and logger before onLoad.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private Logger logger;
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private boolean enabled;

	public void init(PluginDescriptionFile description, Logger logger) {
		this.description = description;
		this.logger = logger;
		for (Map.Entry<String, String> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new Command(command.getKey(), command.getValue()));
		}
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable when the state changes. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public CraftServer getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	/** null for a command plugin.yml does not declare. */
	public Command getCommand(String name) {
		return commands.get(name);
	}
}
