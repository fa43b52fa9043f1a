package me.ixvalia.wm.Manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Commands.WorldCommand;

import org.bukkit.Bukkit;
import org.bukkit.WorldType;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps projects.yml, with the ids under projectsList and each project under projects.<id>, plus
 * one Project object per id. Names are looked up ignoring case.
 */
public class ProjectManager {

	public FileConfiguration cfg;
	public File file;
	private Map<String, Project> projects = new LinkedHashMap<>();

	public ProjectManager() {

		if (!Main.getInstance().getDataFolder().exists()) {
			Main.getInstance().getDataFolder().mkdir();
		}

		this.file = new File(Main.getInstance().getDataFolder(), "projects.yml");
		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		for (String id : this.cfg.getStringList("projectsList")) {
			String path = "projects." + id + ".";
			this.projects.put(id, new Project(this.cfg.getString(path + "name"), this.cfg.getString(path + "creator"),
					this.cfg.getStringList(path + "member"), this.cfg.getBoolean(path + "enter"),
					this.cfg.getString(path + "location")));
		}
		this.save();

		if (Main.getInstance().isEnableProjectConsoleOutput()) {
			Data.debug("§7------------------------------------------");
			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				Data.debug("Following projects were loaded (" + this.projects.size() + "): ");
			} else {
				Data.debug("Folgende Projekte wurden geladen (" + this.projects.size() + "): ");
			}
			Data.debug("§7------------------------------------------");
			int i = 1;
			for (String id : this.projects.keySet()) {
				Data.debug(i + ". Project: §e" + id);
				i++;
			}
		}
	}

	public void onDisable() {
		this.save();
	}

	public boolean exists(String project) {
		return this.projects.containsKey(project.toLowerCase());
	}

	/**
	 * Returns null for an unknown project.
	 */
	public Project getProject(String project) {
		return this.projects.get(project.toLowerCase());
	}

	public List<String> getProjectsList() {
		return new ArrayList<>(this.projects.keySet());
	}

	public Collection<Project> getProjects() {
		return this.projects.values();
	}

	/**
	 * True for the creator and the members of the project.
	 */
	public boolean isPlayerInsertProjekt(String project, String player) {
		Project p = getProject(project);
		return p != null && (p.getCreator().equals(player) || p.getMember().contains(player));
	}

	/**
	 * Records the project, then makes its flat world and sends the creator there, so the creator
	 * must be online.
	 */
	public boolean create(String name, String creator) {
		if (exists(name)) {
			return false;
		}
		Project project = new Project(name, creator, new ArrayList<String>(), false, null);
		this.projects.put(project.getId(), project);
		this.save();
		// The permission lists are read per project, so the new one needs a load before its world
		// is entered.
		Main.getInstance().getWorldPerms().load();
		WorldCommand.createProjectWorld(Bukkit.getPlayer(creator), project.getId(), WorldType.FLAT);
		return true;
	}

	/**
	 * Drops the record. The world folder stays.
	 */
	public boolean remove(String name) {
		if (this.projects.remove(name.toLowerCase()) == null) {
			return false;
		}
		this.save();
		return true;
	}

	public void save() {
		this.cfg.set("projectsList", getProjectsList());
		this.cfg.set("projects", null);
		for (Project project : this.projects.values()) {
			String path = "projects." + project.getId() + ".";
			this.cfg.set(path + "name", project.getName());
			this.cfg.set(path + "creator", project.getCreator());
			this.cfg.set(path + "member", new ArrayList<>(project.getMember()));
			this.cfg.set(path + "enter", project.isEnter());
			this.cfg.set(path + "location", project.getLocation());
		}
		try {
			this.cfg.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
