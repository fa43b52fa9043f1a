/*
 * Drives the /warp command through console lines and checks its messages, the teleports and
 * warps.yml. Steve and Alex join as operators before each test, and restarts check what survives
 * in warps.yml. A warp set right after joining lies at the stub world's spawn, 0, 64, 0.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WarpCommandTest extends ServerTest {

	@BeforeEach
	void join() {
		type("join Steve op", "join Alex op");
	}

	@Test
	void warpsAreSetUsedListedAndRemoved() {
		assertTrue(type("Steve: /warp").contains("[to Steve] | /warp set <Warp> | Create a warp"));
		assertTrue(type("Steve: /warp list").contains("[to Steve] WPM ❘ Currently there are no warps registered."));
		// Creating flat1 moves Steve to 0, 5, 0 there, which is where the warp is set.
		type("Steve: /wm create flat1 flat");
		assertTrue(type("Steve: /warp set mine").contains("[to Steve] WPM ❘ You have successfully created the warp mine."));
		assertTrue(type("Steve: /warp set mine").contains("[to Steve] WPM ❘ This warp already exists."));
		assertTrue(type("Steve: /warp list").contains("[to Steve] | World | flat1 | [[mine]](/warp mine)"));
		String went = type("Alex: /warp mine");
		assertTrue(went.contains("[Alex -> flat1 0.0 5.0 0.0]"));
		// The stub Command sends the usage line when the executor returns false, so its absence
		// shows that the warp succeeded.
		assertFalse(went.contains("/warp <list|set|remove|warp> [player]"));
		type("Alex: /wm load world");
		String sent = type("Steve: /warp mine Alex");
		assertTrue(sent.contains("[Alex -> flat1 0.0 5.0 0.0]"));
		assertTrue(sent.contains("[to Alex] WPM ❘ You were teleported to the warp mine."));
		assertFalse(sent.contains("/warp <list|set|remove|warp> [player]"));
		assertTrue(type("Steve: /warp mine Carl").contains("[to Steve] WPM ❘ Der Spieler ist nicht online."));
		assertTrue(type("Steve: /warp mine Steve").contains("[to Steve] WPM ❘ Please do not use this feature for yourself."));
		assertTrue(type("Steve: /warp remove mine").contains("[to Steve] WPM ❘ The warp mine was deleted successfully"));
		assertTrue(type("Steve: /warp mine").contains("[to Steve] WPM ❘ This warp does not exist."));
		assertTrue(type("Steve: /warp remove mine").contains("[to Steve] WPM ❘ This warp does not exist."));
	}

	@Test
	void aWarpOutlivesARestartToTheVeryPlace() throws Exception {
		// The fractions show the stored form: the world name, then x, y, z, yaw and pitch joined
		// by ';', with each '.' written as '_', so 10.5 becomes 10_5 and -3.75 becomes -3_75.
		player("Steve").teleport(new Location(Bukkit.getWorld("world"), 10.5, 64.25, -3.75, 90.5f, -12.25f));
		type("Steve: /warp set home");
		YamlConfiguration warps = YamlConfiguration.loadConfiguration(new File("plugins/WPM/warps.yml"));
		assertEquals("world;10_5;64_25;-3_75;90_5;-12_25", warps.getString("warps.home.location"));

		restart();
		assertTrue(read().contains("1. Warp: home"));
		assertTrue(type("join Alex op", "Alex: /warp home").contains("[Alex -> world 10.5 64.25 -3.75]"));
		// 90.5 and -12.25 are exact binary floats, so comparing them with assertEquals is exact.
		assertEquals(90.5f, player("Alex").getLocation().getYaw());
		assertEquals(-12.25f, player("Alex").getLocation().getPitch());
	}

	@Test
	void withoutWarpConsoleOutputTheWarpsAreLoadedAllTheSame() throws Exception {
		type("Steve: /warp set home");
		setIn("config.yml", "enableWarpConsoleOutput", false);
		restart();
		// Only the console list is hidden; the warp is still loaded.
		assertFalse(read().contains("1. Warp: home"));
		assertTrue(type("join Alex op", "Alex: /warp home").contains("[Alex -> world 0.0 64.0 0.0]"));
	}

	@Test
	void aWarpInAWorldNamedWithAnUnderscoreIsFoundAgain() throws Exception {
		// my_house, made by /pm create, puts an underscore into the world name, next to the
		// underscores that stand for the decimal points of the numbers.
		type("Steve: /pm create my_house", "Steve: /warp set hall", "Steve: /wm load world");
		assertTrue(type("Steve: /warp hall").contains("[Steve -> my_house 0.0 5.0 0.0]"));
		restart();
		// The line break requires the start-up line to end right after the name.
		assertTrue(read().contains("1. Warp: hall\n"));
	}

	@Test
	void aWarpIntoAnUnloadedWorldIsListedAsSuch() throws Exception {
		type("Steve: /wm create flat1 flat", "Steve: /warp set mine");
		// flat1 is expected to stay unloaded after the restart.
		restart();
		assertTrue(type("join Steve op", "Steve: /warp list").contains("[to Steve] WPM ❘ Some worlds are not loaded, please load them manually or reloade the server."));
	}
}
