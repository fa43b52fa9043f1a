/*
 * Wraps a YAML configuration bound to one file under the plugin's folder in plugins/, optionally
 * in a subfolder, always with a .yml name. The constructor runs create(), which seeds a missing
 * file from the bundled resource of the same name or else writes an empty file, and loads and
 * rewrites an existing one. After that, callers read and change values in memory and call save()
 * to persist them or reload() to re-read the disk. The unreadable flag ties load and save
 * together: a failed load blocks later saves.
 */
package me.ixvalia.wm.API;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import me.ixvalia.wm.Main;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager
        extends YamlConfiguration {
    private String fileName;
    private File configFile;
    // Set while the existing file could not be read, so save() does not write over it.
    private boolean unreadable;
    private static Plugin plugin = Main.getInstance();

    public ConfigManager(String fileName) {
        this(fileName, new File("plugins/" + plugin.getDescription().getName(), fileName + (fileName.endsWith(".yml") ? "" : ".yml")));
    }

    public ConfigManager(String fileName, String path) {
        this(fileName, new File("plugins/" + plugin.getDescription().getName() + "/" + path, fileName + (fileName.endsWith(".yml") ? "" : ".yml")));
    }

    /**
     * Both public constructors end here, so the file is created or loaded before the object is
     * returned.
     */
    private ConfigManager(String fileName, File file) {
        this.fileName = fileName + (fileName.endsWith(".yml") ? "" : ".yml");
        this.configFile = file;
        this.create();
    }

    public void save() {
        try {
            // The flag is still true after a failed load, so the unread disk file is kept rather
            // than replaced with the partial in-memory state.
            if (this.unreadable) {
                throw new IOException(this.fileName + " could not be read");
            }
            super.save(this.configFile);
        }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Error saving config file \"" + this.fileName + "\"!");
        }
    }

    public void reload() {
        try {
            // Set before loading; if load throws, the assignment below never runs and the flag
            // stays set.
            this.unreadable = true;
            super.load(this.configFile);
            this.unreadable = false;
        }
        catch (IOException | InvalidConfigurationException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error creating config file \"" + this.fileName + "\"!");
        }
    }

    private void create() {
        try {
            if (!this.configFile.exists()) {
                // The stream is only opened to test whether the jar bundles this file name; the
                // subfolder path is not part of the lookup. It is closed, and copy() opens it
                // again.
                InputStream resource = plugin.getResource(this.fileName);
                if (resource != null) {
                    resource.close();
                    this.copy(this.fileName, this.configFile.getParentFile());
                    super.load(this.configFile);
                } else {
                    super.save(this.configFile);
                }
            } else {
                this.unreadable = true;
                super.load(this.configFile);
                this.unreadable = false;
                // An existing file is saved straight after loading, so the disk copy is rewritten
                // in this class's own YAML output.
                super.save(this.configFile);
            }
        }
        catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, "Error creating config file \"" + this.fileName + "\"!");
        }
    }

    /**
     * Only fills a missing value and never writes to disk; call save() afterwards to keep
     * defaults.
     */
    public void setDefault(String path, Object value) {
        if (this.get(path) == null) {
            this.set(path, value);
        }
    }

    public String getColored(String path) {
        // A string such as "&aHello" comes back as "§aHello". A missing path gives null.
        String atPath = this.getString(path);
        return atPath == null ? null : ChatColor.translateAlternateColorCodes('&', atPath);
    }

    public String getColoredWithWarning(String path) {
        String atPath = this.getString(path);
        // Logs the raw value on every call, including "path: null" when the key is missing.
        Data.warning(path + ": " + atPath);
        return atPath == null ? null : ChatColor.translateAlternateColorCodes('&', atPath);
    }

    private void copy(String resourcePath, File parent) {
        try {
            FileUtils.copyInputStreamToFile(plugin.getResource(resourcePath), new File(parent, resourcePath));
        }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Error copying file with path " + resourcePath + "!");
        }
    }
}
