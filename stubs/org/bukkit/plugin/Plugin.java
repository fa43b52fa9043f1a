// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a loaded plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {

	PluginDescriptionFile getDescription();

	Logger getLogger();

	InputStream getResource(String filename);

	boolean isEnabled();
}
