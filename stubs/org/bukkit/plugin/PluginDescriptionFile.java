// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	/** "author" and "authors" together; null when plugin.yml names none. */
	public List<String> getAuthors() {
		List<String> authors = new ArrayList<>();
		if (yml.get("author") != null) {
			authors.add(String.valueOf(yml.get("author")));
		}
		if (yml.get("authors") instanceof List) {
			for (Object author : (List<?>) yml.get("authors")) {
				authors.add(String.valueOf(author));
			}
		}
		return authors.isEmpty() ? null : authors;
	}

	/** Each command's name and its usage line. */
	public Map<String, String> getCommands() {
		Map<String, String> commands = new LinkedHashMap<>();
		if (yml.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> command : ((Map<?, ?>) yml.get("commands")).entrySet()) {
				Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
				commands.put(String.valueOf(command.getKey()), usage == null ? "" : String.valueOf(usage));
			}
		}
		return commands;
	}
}
