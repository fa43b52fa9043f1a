/*
 * Drives the plugin's event listeners through a test server: join, quit and chat formats,
 * cancelled leaf decay, hunger and weather, autosave after unloading, entry into closed projects,
 * per-project permissions and the sidebar. Each test types console and player lines and checks the
 * recorded server output.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

class ListenersTest extends ServerTest {

	@Test
	void chatJoinAndQuitFollowTheBuildServerFormat() {
		String joined = type("join Steve op", "join Alex");
		assertTrue(joined.contains("Steve hat den Bauserver betreten."));
		// Ops are listed in dark red and everyone else in gray.
		assertEquals("§4Steve", player("Steve").getPlayerListName());
		assertEquals("§7Alex", player("Alex").getPlayerListName());
		String chat = type("Alex: hello &aall");
		// The chat line carries an hh:mm:ss time and the sender's world in brackets. '&a' is
		// turned into a color, which the recorded text leaves out.
		assertTrue(chat.matches("(?s).*\\[to Steve\\] \\[\\d\\d:\\d\\d:\\d\\d\\] \\(world\\) ❘ Alex: hello all\n.*"), chat);
		assertTrue(type("quit Alex").contains("Alex hat den Bauserver verlassen."));
	}

	@Test
	void leavesHungerAndWeatherStayAsTheyAre() {
		LeavesDecayEvent decay = new LeavesDecayEvent();
		FoodLevelChangeEvent hunger = new FoodLevelChangeEvent();
		Bukkit.getPluginManager().callEvent(decay);
		Bukkit.getPluginManager().callEvent(hunger);
		assertTrue(decay.isCancelled());
		assertTrue(hunger.isCancelled());
		// Starting a storm is cancelled, so the world stays clear.
		Bukkit.getWorld("world").setStorm(true);
		assertFalse(Bukkit.getWorld("world").hasStorm());
	}

	@Test
	void withoutWorldSavingASavedWorldStopsSavingItself() throws Exception {
		// Steve leaves flat1 for world before the console unload, and the World object kept from
		// before shows what became of its autosave.
		type("join Steve op", "Steve: /wm create flat1 flat", "Steve: /wm create flat2 flat", "Steve: /wm load world");
		World saved = Bukkit.getWorld("flat1");
		type("/wm unload");
		assertTrue(saved.isAutoSave());

		// With worldSaving off, the same steps end with autosave turned off.
		setIn("config.yml", "worldSaving", false);
		restart();
		type("join Steve op", "Steve: /wm load flat2", "Steve: /wm load world");
		saved = Bukkit.getWorld("flat2");
		type("/wm unload");
		assertFalse(saved.isAutoSave());
	}

	@Test
	void anOutsiderJoiningIntoAClosedProjectIsSentToTheDefaultWorld() {
		// Trace: the project opens, Alex is moved in and quits, then it closes again, so Alex
		// rejoins into a closed project as an outsider.
		type("join Steve op", "join Alex", "Steve: /pm create house", "Steve: /pm enter", "Steve: /tp Alex Steve",
				"quit Alex", "Steve: /pm enter");
		String joined = type("join Alex");
		assertTrue(joined.contains("[Alex -> world 0.0 64.0 0.0]"));
		assertTrue(joined.contains("[to Alex] WPM ❘ Du wurdest auf die default Welt weitergeleitet, da die vorherige Welt blockiert ist."));

		// Once Alex is a member, a rejoin leaves Alex in house.
		type("Steve: /pm add house Alex", "Steve: /tp Alex Steve", "quit Alex");
		assertFalse(type("join Alex").contains("[Alex -> world"));
		assertEquals("house", player("Alex").getWorld().getName());
	}

	@Test
	void enteringAProjectGreetsItsPeopleAndWarnsOthers() {
		type("join Steve op", "join Alex", "join Carl op");
		assertTrue(type("Steve: /pm create house").contains("[to Steve] WPM ❘ You were teleported to the project house."));
		type("Steve: /pm add house Alex");
		assertTrue(type("Steve: /tp Alex Steve").contains("[to Alex] WPM ❘ You were teleported to the project house."));
		String outsider = type("Carl: /wm load house");
		// Carl is an op but neither creator nor member, and the project is still closed.
		assertTrue(outsider.contains("[to Carl] WPM ❘ This world is blocked."));
	}

	@Test
	void projectPermissionsApplyOnWorldChangeAndJoin() throws Exception {
		type("join Steve op", "join Alex", "Steve: /pm create house", "Steve: /pm add house Alex");
		// The normal group's list for house is edited on disk and read at the restart.
		setIn("permissions.yml", "permissions.house.normal", Arrays.asList("system.warp"));
		restart();
		type("join Steve op", "join Alex", "Steve: /wm load house");
		assertFalse(player("Alex").hasPermission("system.warp"));
		// Permissions follow the world: none in world, the normal list once Alex is in house, and
		// Steve as creator holds worldedit.*.
		type("Steve: /tp Alex Steve");
		assertTrue(player("Alex").hasPermission("system.warp"));
		assertTrue(player("Steve").hasPermission("worldedit.*"));
		assertTrue(type("Alex: /warp list").contains("[to Alex] WPM ❘ Currently there are no warps registered."));

		// Rejoining inside house grants the list again.
		type("quit Alex", "join Alex");
		assertTrue(player("Alex").hasPermission("system.warp"));

		type("Steve: /wm load world", "Steve: /tp Alex Steve");
		assertFalse(player("Alex").hasPermission("system.warp"));
	}

	@Test
	void aWarpIntoAClosedProjectIsCancelledForOutsiders() {
		type("join Steve op", "join Alex", "join Bob", "Steve: /pm create house", "Steve: /pm add house Alex",
				"Steve: /warp set hall");
		// The warp hall lies in house, where the create left Steve. Bob is an outsider, so the
		// warp is refused and nobody moves.
		String refused = type("Steve: /warp hall Bob");
		assertTrue(refused.contains("[to Steve] WPM ❘ This world is blocked."));
		assertFalse(refused.contains("[Bob ->"));
		assertTrue(type("Steve: /warp hall Alex").contains("[Alex -> house 0.0 5.0 0.0]"));
	}

	@Test
	void theSidebarShowsTheProjectAndFollowsItsChanges() {
		type("join Steve op", "join Alex", "Steve: /warp set spawn");
		// Each sidebar line shows the title, then the entries from the highest score down, and
		// enter mode and member count follow each change.
		assertTrue(type("Steve: /pm create house").contains("[Steve sidebar: Project - Manager | World: house | Creator: Steve | Enter: false | Member: 0]"));
		assertTrue(type("Steve: /pm enter").contains("[Steve sidebar: Project - Manager | World: house | Creator: Steve | Enter: true | Member: 0]"));
		assertTrue(type("Steve: /pm add house Alex").contains("[Steve sidebar: Project - Manager | World: house | Creator: Steve | Enter: true | Member: 1]"));
		// In a world that is no project, only the world entry stays.
		assertTrue(type("Steve: /wm load world").contains("[Steve sidebar: Project - Manager | World: world]"));
		type("Steve: /wm load house", "Steve: /warp spawn");
		// After the warp back to spawn, Steve has no sidebar objective at all.
		assertNull(player("Steve").getScoreboard().getObjective(DisplaySlot.SIDEBAR));
	}

	@Test
	void noSidebarWhileTheScoreboardIsOff() throws Exception {
		setIn("config.yml", "scoreboard.enableScoreboard", false);
		restart();
		// With the switch off, updateScoreboard returns before building a board.
		assertFalse(type("join Steve op", "Steve: /pm create house").contains("sidebar"));
	}
}
