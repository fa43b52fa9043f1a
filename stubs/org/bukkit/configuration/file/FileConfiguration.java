// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): values under dotted paths, with defaults, kept in
// a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {

	public class Options {

		private String header;
		private boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** The value set at the path, else its default, else null. */
	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	/** null removes the path; a value below one that is no section makes that a section. */
	public void set(String path, Object value) {
		put(root, path, value);
	}

	/**
	 * Only set values count here, even with copyDefaults on, unlike Bukkit, where copyDefaults
	 * makes a default count as set.
	 */
	public boolean isSet(String path) {
		return find(root, path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) {
			for (Object value : (List<?>) get(path)) {
				// This stub keeps every element, a null as the text null, unlike Bukkit, which
				// keeps only strings and primitive wrappers.
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			// A non-empty top level that is no map, such as a list, gives an empty configuration
			// here, unlike Bukkit, which throws InvalidConfigurationException.
			root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/** Writes the header and the values (with copyDefaults, the missing defaults too). */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			merge(root, defaults);
		}
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			if (options.header != null) {
				writer.write("# " + options.header.replace("\n", "\n# ") + "\n");
			}
			new Yaml(dump).dump(root, writer);
		}
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				if (!(into.get(entry.getKey()) instanceof Map)) {
					if (into.containsKey(entry.getKey())) {
						continue;
					}
					into.put(entry.getKey(), new LinkedHashMap<String, Object>());
				}
				merge((Map<String, Object>) into.get(entry.getKey()), (Map<String, Object>) value);
			} else if (!into.containsKey(entry.getKey())) {
				into.put(entry.getKey(), value instanceof List ? new ArrayList<>((List<?>) value) : value);
			}
		}
	}
}
