/*
 * Checks what the plugin prints and writes while the server starts, restarts and stops. Each test
 * gets a fresh server in an emptied folder from ServerTest. Settings are changed by writing
 * config.yml through setIn and then restarting, so the new server starts with them. A restarted
 * server has no players, which is why Steve joins again before typing.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void startWritesItsFilesAndStopSavesTheProjects() {
		// Nothing has been typed yet, so this is the whole start-up output.
		String started = read();
		assertTrue(started.contains("[WPM] Loading support for v1_12_R1 craftbukkit version"));
		assertTrue(started.contains("The following worlds have been loaded (1): "));
		assertTrue(started.contains("1. World: world - loaded"));
		assertTrue(started.contains("WPM was loaded successfully"));
		assertTrue(started.contains("This plugin is up-to-date (v1.0)"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/WPM/config.yml"));
		assertEquals("en_US", config.getString("consoleLanguage"));
		assertTrue(config.getBoolean("scoreboard.enableScoreboard"));
		// The data files are expected even before any project or warp exists.
		for (String file : new String[] { "permissions.yml", "projects.yml", "warps.yml" }) {
			assertTrue(new File("plugins/WPM", file).exists(), file);
		}

		// The enter flag is set while the server runs, and projects.yml is read only after stop,
		// so this checks that stopping writes it.
		type("join Steve op", "Steve: /pm create house", "Steve: /pm enter");
		server.stop();
		assertTrue(read().contains("WPM has just been unloaded successfully"));
		YamlConfiguration projects = YamlConfiguration.loadConfiguration(new File("plugins/WPM/projects.yml"));
		assertTrue(projects.getBoolean("projects.house.enter"));
	}

	@Test
	void consoleLanguageChoosesEnglishOrGerman() throws Exception {
		assertTrue(type("join Steve op", "Steve: /wm whereami").contains("[to Steve] WPM ❘ You are in the world: world"));

		setIn("config.yml", "consoleLanguage", "de_DE");
		restart();
		assertTrue(read().contains("WPM wurde erfolgreich geladen"));
		assertTrue(type("join Steve op", "Steve: /wm whereami").contains("[to Steve] WPM ❘ Du befindest dich in der Welt: world"));
		String created = type("Steve: /pm create house", "Steve: /pm enter");
		assertTrue(created.contains("Du kannst den Spawnpunkt mit '/pm setspawn' setzen."));
		assertTrue(created.contains("Enter-Modus ist nun: true"));
		// Creating a name that already exists is refused, in German as well.
		assertTrue(type("Steve: /pm create house").contains("Dieses Projekt existiert bereits."));
	}

	@Test
	void eachConsoleOutputSettingHidesItsOwnList() throws Exception {
		type("join Steve op", "Steve: /pm create house", "Steve: /warp set home");
		setIn("config.yml", "enableWorldConsoleOutput", false);
		setIn("config.yml", "enableProjectConsoleOutput", false);
		restart();
		String started = read();
		assertFalse(started.contains("1. World: world"));
		assertFalse(started.contains("1. Project: house"));
		// The warp list has its own setting, which is left on, so only that list still prints.
		assertTrue(started.contains("1. Warp: home"));
	}
}
