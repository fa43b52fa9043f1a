/*
 * Checks the /wm command: help, where a player is, creating, searching, loading, unloading and
 * reloading worlds, and refusing a second reload while one runs. Steve joins as an operator before
 * each test, and a line with no player name is typed by the console.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldCommandTest extends ServerTest {

	@BeforeEach
	void join() {
		type("join Steve op");
	}

	@Test
	void helpAndWhereami() {
		String help = type("Steve: /wm");
		assertTrue(help.contains("[to Steve] | /wm create <World> <Type> | Create a world"));
		assertTrue(help.contains("[to Steve] | /wm reload | Load all worlds at once"));
		assertTrue(type("Steve: /wm whereami").contains("[to Steve] WPM ❘ You are in the world: world"));
	}

	@Test
	void createMakesTheWorldAndPutsThePlayerOnBedrock() {
		String created = type("Steve: /wm create flat1 flat");
		// A flat world lands the player at y 5, one above the bedrock checked at y 4.
		assertTrue(created.contains("[Steve -> flat1 0.0 5.0 0.0]"));
		assertTrue(created.contains("[to Steve] WPM ❘ The world flat1 was created successfully."));
		assertTrue(new File("flat1/level.dat").exists());
		assertEquals(Material.BEDROCK, Bukkit.getWorld("flat1").getBlockAt(0, 4, 0).getType());

		// hills is made first so that a grass block can sit at y 63; the stub's getHighestBlockYAt
		// then gives 64, and the expected 69 is five above that.
		Bukkit.createWorld(new WorldCreator("hills")).getBlockAt(0, 63, 0).setType(Material.GRASS);
		assertTrue(type("Steve: /wm create hills normal").contains("[Steve -> hills 0.0 69.0 0.0]"));
	}

	@Test
	void createRefusesMissingOrWrongInput() {
		assertTrue(type("Steve: /wm create").contains("WPM ❘ Please give a name."));
		assertTrue(type("Steve: /wm create flat1").contains("WPM ❘ Please chose a WorldType."));
		String types = type("Steve: /wm create flat1 round");
		// LARGEBIOMES is the getName of WorldType.LARGE_BIOMES, so the list shows type names, not
		// enum constants.
		assertTrue(types.contains("[to Steve] Folgende Typen gibt es:"));
		assertTrue(types.contains("[to Steve] - LARGEBIOMES"));
		assertTrue(type("Steve: /wm create flat_1 flat").contains("WPM ❘ Please use only letters and numbers."));
		assertNull(Bukkit.getWorld("flat1"));
		assertNull(Bukkit.getWorld("flat_1"));
	}

	@Test
	void searchListsWorldFoldersToClick() {
		type("Steve: /wm create flat1 flat", "Steve: /wm create hills normal");
		String all = type("Steve: /wm search");
		assertTrue(all.contains("[to Steve] [[world]](/wm load world)"));
		assertTrue(all.contains("[to Steve] [[flat1]](/wm load flat1)"));
		assertTrue(all.contains("[to Steve] [[hills]](/wm load hills)"));
		assertFalse(all.contains("plugins"));
		String found = type("Steve: /wm search fla");
		assertTrue(found.contains("[to Steve] [[flat1]](/wm load flat1)"));
		assertFalse(found.contains("hills"));
		// fla matches flat1 only, so hills and world are left out.
		assertFalse(found.contains("(/wm load world)"));
	}

	@Test
	void loadOpensTheWorldPeacefulAndSendsThePlayerAboveItsSpawn() {
		new File("old/").mkdir();
		String loaded = type("Steve: /wm load old");
		// old is an empty folder; the stub's spawn is at y 64, and Steve lands five above it.
		assertTrue(loaded.contains("[Steve -> old 0.0 69.0 0.0]"));
		World old = Bukkit.getWorld("old");
		// Stub worlds start on EASY with PvP on, so these values show what load changed.
		assertEquals(Difficulty.PEACEFUL, old.getDifficulty());
		assertFalse(old.getPVP());
	}

	@Test
	void loadRefusesNamesOutsideTheWorldContainer() {
		assertFalse(type("Steve: /wm load ../plugins", "Steve: /wm load .").contains("[Steve ->"));
		// Neither name may add a world, so only world remains, and neither may create a folder
		// above the container.
		assertEquals(1, Bukkit.getWorlds().size());
		assertFalse(new File("../plugins").exists());
	}

	@Test
	void unloadLeavesWorldAndWorldsWithPlayers() {
		type("join Alex op", "Steve: /wm create flat1 flat", "Steve: /wm create flat2 flat", "Alex: /wm create flat3 flat",
				"Steve: /wm load world");
		// flat1 and flat2 go; world stays, and flat3 stays because Alex is in it, which gives 2.
		assertTrue(type("Steve: /wm unload").contains("[to Steve] WPM ❘ Worlds Successfully unloaded (2)."));
		assertNull(Bukkit.getWorld("flat1"));
		assertNotNull(Bukkit.getWorld("flat3"));
		assertNotNull(Bukkit.getWorld("world"));

		type("Alex: /wm load world");
		// With Alex back in world, the console's unload takes flat3, which gives 1.
		assertTrue(type("/wm unload").contains("WPM ❘ Worlds successfully unloaded (1)."));
		assertNull(Bukkit.getWorld("flat3"));
	}

	@Test
	void reloadLoadsEveryWorldFolderAndTellsTheSender() {
		// flat1 is unloaded first so that the reload has a folder to load.
		type("Steve: /wm create flat1 flat", "Steve: /wm load world", "Steve: /wm unload");
		assertNull(Bukkit.getWorld("flat1"));
		String reloaded = type("Steve: /wm reload");
		assertNotNull(Bukkit.getWorld("flat1"));
		assertTrue(reloaded.contains("1. World: flat1 - loaded"));
		assertTrue(reloaded.contains("[to Steve] WPM ❘ All worlds have been loaded successfully."));
		assertTrue(type("/wm reload").contains("WPM ❘ All worlds have been loaded successfully."));
	}

	@Test
	void aSecondReloadBeforeTheFirstEndsIsRefused() {
		// execute is called directly, twice, with no line typed in between, so the second reload
		// starts before the first has finished.
		Main.getInstance().getCommand("wm").execute(player("Steve"), "wm", new String[] { "reload" });
		Main.getInstance().getCommand("wm").execute(Bukkit.getConsoleSender(), "wm", new String[] { "reload" });
		String refused = read();
		assertTrue(refused.contains("WPM ❘ Please wait until the reload is completed."));
		// Steve's completion message is expected only after the server handles one more console
		// line, here an empty one.
		assertTrue(type("").contains("[to Steve] WPM ❘ All worlds have been loaded successfully."));
	}
}
