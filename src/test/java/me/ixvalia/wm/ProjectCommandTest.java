/*
 * Runs the /pm project commands through a test server: create, list, enter, setspawn, info, add,
 * remove and group, plus keeping projects across a restart. Steve is an op and creates the
 * projects, while Alex and Bob serve as members or outsiders.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectCommandTest extends ServerTest {

	@BeforeEach
	void join() {
		type("join Steve op", "join Alex", "join Bob");
	}

	@Test
	void createMakesTheProjectAndSendsTheCreatorToItsWorld() {
		// The name House gives the id and world house, whose folder lands in the server directory,
		// and Steve is sent to its spawn at 0, 5, 0.
		String created = type("Steve: /pm create House");
		assertTrue(created.contains("[Steve -> house 0.0 5.0 0.0]"));
		assertTrue(created.contains("[to Steve] ✦ Project was created: House"));
		assertTrue(new File("house/level.dat").exists());
		// Lookups ignore case, so HOUSE exists and a second create of house is refused.
		assertTrue(Main.getInstance().getProjectManager().exists("HOUSE"));
		assertTrue(type("Steve: /pm create house").contains("[to Steve] WPM ❘ This project already exists."));
	}

	@Test
	void listShowsProjectsToClick() {
		// search lists the projects as list does, each as a clickable line that runs /wm load with
		// the id.
		assertTrue(type("Steve: /pm list").contains("[to Steve] WPM ❘ Currently there are no projects registered."));
		type("Steve: /pm create house", "Steve: /pm create tower");
		String list = type("Steve: /pm search");
		assertTrue(list.contains("[to Steve] [[house]](/wm load house)"));
		assertTrue(list.contains("[to Steve] [[tower]](/wm load tower)"));
	}

	@Test
	void enterTogglesInTheProjectWorldOnly() {
		// Enter mode only toggles in a project world, going from false to true and back.
		assertTrue(type("Steve: /pm enter").contains("[to Steve] WPM ❘ This world is not involved in any project."));
		type("Steve: /pm create house");
		assertTrue(type("Steve: /pm enter").contains("[to Steve] WPM ❘ Enter-Modus is now: true"));
		assertTrue(Main.getInstance().getProjectManager().getProject("house").isEnter());
		assertTrue(type("Steve: /pm enter").contains("[to Steve] WPM ❘ Enter-Modus is now: false"));
	}

	@Test
	void loadingAProjectLandsOnTheSpawnSetForIt() {
		type("Steve: /pm create house");
		player("Steve").teleport(new Location(Bukkit.getWorld("house"), 3.5, 7, -2.5));
		// The spawn is stored from Steve's position, 3.5, 7, -2.5, and a later load lands there.
		assertTrue(type("Steve: /pm setspawn").contains("[to Steve] WPM ❘ You have set the spawn for house."));
		assertTrue(type("Steve: /pm setspawn").contains("[to Steve] WPM ❘ You have set the spawn for house again"));
		type("Steve: /wm load world");
		assertTrue(type("Steve: /wm load house").contains("[Steve -> house 3.5 7.0 -2.5]"));
	}

	@Test
	void infoShowsTheProject() {
		type("Steve: /pm create House", "Steve: /pm add house Alex", "Steve: /pm enter");
		// this, and info without a name, both describe the project Steve stands in, and
		// Customspawn stays false until a spawn is set.
		String info = type("Steve: /pm this");
		assertTrue(info.contains("[to Steve] About: House"));
		assertTrue(info.contains("[to Steve] - Project: house"));
		assertTrue(info.contains("[to Steve] - Creator: Steve"));
		assertTrue(info.contains("[to Steve] - Member: (1) Alex"));
		assertTrue(info.contains("[to Steve] - Enter: true"));
		assertTrue(info.contains("[to Steve] - Customspawn: false"));
		type("Steve: /pm setspawn", "Steve: /wm load world");
		assertTrue(type("Steve: /pm info house").contains("[to Steve] - Customspawn: true"));
		// Outside a project, info needs a name, and an unknown name is refused.
		assertTrue(type("Steve: /pm info").contains("[to Steve] WPM ❘ This world is not involved in any project."));
		assertTrue(type("Steve: /pm info nope").contains("[to Steve] WPM ❘ This project does not exist."));
	}

	@Test
	void addAndRemoveMembersKeepTheOthers() {
		type("Steve: /pm create house");
		// Each added player hears of it, and the member list keeps the order of adding.
		String added = type("Steve: /pm add house Alex", "Steve: /pm add house Bob");
		assertTrue(added.contains("[to Steve] WPM ❘ You added Alex to the project 'house'."));
		assertTrue(added.contains("[to Bob] WPM ❘ You have been added to the 'house' project."));
		assertTrue(type("Steve: /pm info house").contains("[to Steve] - Member: (2) Alex, Bob"));
		// Removing Bob tells him and leaves Alex in place.
		assertTrue(type("Steve: /pm remove house Bob").contains("[to Bob] WPM ❘ You were excluded from the 'house' project."));
		assertTrue(type("Steve: /pm info house").contains("[to Steve] - Member: (1) Alex"));
	}

	@Test
	void membershipChangesAreRefusedWithTheirReason() {
		type("Steve: /pm create house", "Steve: /pm add house Alex");
		// Each refusal names its reason: unknown project, offline player, member already present,
		// or not a member.
		assertTrue(type("Steve: /pm add nope Alex").contains("[to Steve] WPM ❘ This project does not exist."));
		assertTrue(type("Steve: /pm add house Carl").contains("[to Steve] WPM ❘ This player is not online."));
		assertTrue(type("Steve: /pm add house Alex").contains("[to Steve] WPM ❘ This player is already a participant in the project."));
		assertTrue(type("Steve: /pm remove house Bob").contains("[to Steve] WPM ❘ This player is not a member of this project."));
		assertTrue(type("Steve: /pm remove nope Bob").contains("[to Steve] WPM ❘ This project does not exist."));
		assertTrue(type("Steve: /pm remove house Carl").contains("[to Steve] WPM ❘ This player is not online."));
	}

	@Test
	void removeDeletesTheProjectButNotItsWorld() {
		type("Steve: /pm create house");
		// The record is deleted but the house folder stays, and a second remove finds nothing.
		assertTrue(type("Steve: /pm remove house").contains("[to Steve] WPM ❘ The project \"house\" was deleted successfully."));
		assertFalse(Main.getInstance().getProjectManager().exists("house"));
		assertTrue(new File("house").exists());
		assertTrue(type("Steve: /pm remove house").contains("[to Steve] WPM ❘ This project does not exist."));
		// Arguments that match no subcommand show the help list.
		assertTrue(type("Steve: /pm a b c d").contains("[to Steve] | /pm create <Project> | Create a new project"));
	}

	@Test
	void groupIsCreatorNormalOrGuest() {
		// Carl is a member, and Dora is an op outsider let in by the open enter mode.
		type("join Carl op", "join Dora op", "Steve: /pm create house", "Steve: /pm add house Carl", "Steve: /pm enter",
				"Steve: /tp Carl Steve", "Steve: /tp Dora Steve");
		// The creator is Creator, a member is Normal and anyone else is Guest; group, perms and
		// /perms all give the answer.
		assertTrue(type("Steve: /pm group").contains("[to Steve] WPM ❘ Your group: Creator"));
		assertTrue(type("Carl: /pm perms").contains("[to Carl] WPM ❘ Your group: Normal"));
		assertTrue(type("Dora: /perms").contains("[to Dora] WPM ❘ Your group: Guest"));
		type("Steve: /wm load world");
		assertTrue(type("Steve: /perms").contains("[to Steve] WPM ❘ This world is not involved in any project."));
		// An unknown option is refused.
		assertTrue(type("Steve: /perms x").contains("[to Steve] WPM ❘ Diese Option existiert nicht."));
	}

	@Test
	void theGroupIsTheOneOfTheProjectStoodIn() {
		// Steve creates house, then follows Carl into the open tower, so the group is the one
		// Steve has in tower.
		type("join Carl op", "Carl: /pm create tower", "Carl: /pm enter", "Steve: /pm create house", "Steve: /pm group",
				"Steve: /tp Carl");
		assertTrue(type("Steve: /pm group").contains("[to Steve] WPM ❘ Your group: Guest"));
	}

	@Test
	void projectsOutliveARestart() throws Exception {
		type("Steve: /pm create house", "Steve: /pm add house Alex", "Steve: /pm add house Bob", "Steve: /pm enter",
				"Steve: /pm setspawn");
		restart();
		// On startup ProjectManager lists each loaded project with its number.
		assertTrue(read().contains("1. Project: house"));
		type("join Steve op", "Steve: /wm load house");
		String info = type("Steve: /pm info house");
		// Members, enter mode and custom spawn are read back from projects.yml.
		assertTrue(info.contains("[to Steve] - Member: (2) Alex, Bob"));
		assertTrue(info.contains("[to Steve] - Enter: true"));
		assertTrue(info.contains("[to Steve] - Customspawn: true"));
		// The spawn is kept in LocationUtil form: world house, then x 0.0, y 5.0, z 0.0, yaw 0.0
		// and pitch 0.0, each '.' written as '_'.
		assertEquals(Main.getInstance().getProjectManager().getProject("house").getLocation(), "house;0_0;5_0;0_0;0_0;0_0");
	}
}
