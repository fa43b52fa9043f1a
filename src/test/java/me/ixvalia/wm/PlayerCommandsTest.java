/*
 * Runs the player commands through a test server: tp, tpall, gm, fly, clear, invsee, rename,
 * skull, time, vanish and teamchat. Steve is an op and Alex and Bob are not, so the tests check
 * both the effect and the refusal without rights, mostly through the German messages with the WPM
 * prefix. A single non-op gets one right through allow.
 */
package me.ixvalia.wm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends ServerTest {

	/**
	 * Every test starts with the same three players online, with Steve as op.
	 */
	@BeforeEach
	void join() {
		type("join Steve op", "join Alex", "join Bob");
	}

	/**
	 * The attachment belongs to the plugin and grants one right, so a non-op can be tested with
	 * just that permission.
	 */
	private void allow(String player, String permission) {
		player(player).addAttachment(Main.getInstance()).setPermission(permission, true);
	}

	@Test
	void tpMovesToAPlayerOrAPlayerToAnother() {
		type("Steve: /wm create flat1 flat");
		// Both stand in world, so Steve lands on its spawn at 0, 64, 0.
		assertTrue(type("Steve: /tp Alex").contains("[Steve -> world 0.0 64.0 0.0]"));
		type("Steve: /wm load flat1");
		// With two names the first player is moved to the second, who now stands on flat1's spawn
		// at 0, 5, 0.
		String moved = type("Steve: /tp Alex Steve");
		assertTrue(moved.contains("[Alex -> flat1 0.0 5.0 0.0]"));
		assertTrue(moved.contains("[to Alex] WPM ❘ Du wurdest von Steve zu Steve teleportiert."));
		// The console may move players as well.
		assertTrue(type("/tp Bob Steve").contains("[Bob -> flat1 0.0 5.0 0.0]"));
		assertTrue(type("Steve: /tp Carl").contains("[to Steve] WPM ❘ Der Spieler ist nicht online."));
		allow("Alex", "system.teleport");
		assertTrue(type("Alex: /tp Bob").contains("[Alex -> flat1 0.0 5.0 0.0]"));
	}

	@Test
	void tpIntoAClosedProjectOnlyForItsMembers() {
		type("Steve: /pm create house", "Steve: /pm add house Alex");
		// Alex is a member and may enter the closed project. Bob is refused, told so in his own
		// message, and stays in world.
		assertTrue(type("Steve: /tp Alex Steve").contains("[Alex -> house 0.0 5.0 0.0]"));
		String refused = type("Steve: /tp Bob Steve");
		assertTrue(refused.contains("[to Bob] WPM ❘ Diese Welt ist blockiert."));
		assertEquals("world", player("Bob").getWorld().getName());
		// Once enter mode is on, anyone may be moved in.
		type("Steve: /pm enter");
		assertTrue(type("Steve: /tp Bob Steve").contains("[Bob -> house 0.0 5.0 0.0]"));
	}

	@Test
	void tpallBringsEveryoneButNotIntoAProject() {
		type("Steve: /wm create flat1 flat");
		String all = type("Steve: /tpall");
		assertTrue(all.contains("[Alex -> flat1 0.0 5.0 0.0]"));
		assertTrue(all.contains("[Bob -> flat1 0.0 5.0 0.0]"));
		// The count leaves out the caller, so Alex and Bob make 2.
		assertTrue(all.contains("[to Steve] WPM ❘ Du hast soeben 2 Spieler zu dir teleportiert."));
		type("Steve: /pm create house");
		// While the caller stands in a project, tpall is refused and nobody moves.
		assertTrue(type("Steve: /tpall").contains("[to Steve] WPM ❘ Bitte porte Spieler in ein Projekt einzelnt."));
		assertEquals("flat1", player("Alex").getWorld().getName());
		allow("Alex", "system.teleport.all");
		assertTrue(type("Alex: /tpall").contains("[Bob -> flat1 0.0 5.0 0.0]"));
	}

	@Test
	void gmSetsTheModeByWordOrNumber() {
		// Modes come as numbers or words: 1 is creative and 2 adventure. An unknown word such as
		// round leaves the mode as it was, and cr with a name sets creative for that player.
		assertTrue(type("Steve: /gm 1").contains("[to Steve] WPM ❘ Du bist nun im Spielmodus: CREATIVE"));
		type("Steve: /gm survival");
		assertEquals(GameMode.SURVIVAL, player("Steve").getGameMode());
		type("Steve: /gm 2");
		assertEquals(GameMode.ADVENTURE, player("Steve").getGameMode());
		type("Steve: /gm spectator");
		assertEquals(GameMode.SPECTATOR, player("Steve").getGameMode());
		type("Steve: /gm round");
		assertEquals(GameMode.SPECTATOR, player("Steve").getGameMode());
		assertTrue(type("Steve: /gm cr Alex").contains("[to Steve] WPM ❘ Du hast den Spielmodus von Alex geändert"));
		assertEquals(GameMode.CREATIVE, player("Alex").getGameMode());
	}

	@Test
	void gmRefusesWithoutPermissionPlayerOrArguments() {
		assertTrue(type("Alex: /gm 1").contains("[to Alex] WPM ❘ Du besitzt keine ausreichenden Rechte."));
		// The console has no mode of its own, so it gets the usage that includes a player.
		assertTrue(type("/gm 1").contains("WPM ❘ Bitte benutze: /gm <Spielmodus> <Spieler>"));
		assertTrue(type("Steve: /gm 1 Carl").contains("[to Steve] WPM ❘ Der Spieler ist nicht online."));
		assertEquals(GameMode.SURVIVAL, player("Alex").getGameMode());
	}

	@Test
	void flyTogglesFlightForOneselfOrAnother() {
		// fly toggles allowFlight on each call, either for the caller or for a named player.
		type("Steve: /fly");
		assertTrue(player("Steve").getAllowFlight());
		assertTrue(type("Steve: /fly").contains("[to Steve] WPM ❘ Du hast für dich den Flugmodus deaktiviert."));
		assertFalse(player("Steve").getAllowFlight());
		assertTrue(type("Steve: /fly Alex").contains("[to Steve] WPM ❘ Du hast für Alex den Flugmodus aktiviert."));
		assertTrue(player("Alex").getAllowFlight());
		assertTrue(type("Alex: /fly").contains("[to Alex] WPM ❘ Du besitzt keine ausreichenden Rechte."));
	}

	@Test
	void clearEmptiesEachPartAndCountsItsItems() {
		// Heads land in the quickbar, 3 of Alex and 2 of Bob, so clearing the quickbar counts 5.
		// The bedrock stack of 5 in slot 20 lies in the main inventory and is counted by content,
		// and the two single boots in the armor slots count 2.
		type("Steve: /skull Alex 3", "Steve: /skull Bob 2");
		player("Steve").getInventory().setItem(20, new ItemStack(Material.BEDROCK, 5, (short) 0));
		ItemStack boots = new ItemStack(Material.GRASS);
		player("Steve").getInventory().setArmorContents(new ItemStack[] { boots, null, null, boots });
		assertTrue(type("Steve: /clear quickbar").contains("[to Steve] WPM ❘ Du hast erfolgreich 5 Items aus deiner Quickbar gelöscht."));
		assertTrue(type("Steve: /clear armor").contains("[to Steve] WPM ❘ Du hast erfolgreich 2 Rüstungsitems aus deinen Inventar gelöscht."));
		assertTrue(type("Steve: /clear content").contains("[to Steve] WPM ❘ Du hast erfolgreich 5 Items aus deinen Inventar gelöscht."));

		type("Steve: /skull Alex 3");
		player("Steve").getInventory().setArmorContents(new ItemStack[] { boots, null, null, null });
		// A full clear then counts 3 heads plus 1 boot, 4 items, and leaves the inventory empty.
		assertTrue(type("Steve: /clear").contains("[to Steve] WPM ❘ Du hast erfolgreich 4 Items aus deinen Inventar gelöscht."));
		assertTrue(type("Steve: /invsee").contains("[Steve sees Steve's inventory: ]"));
	}

	@Test
	void clearOfAnotherPlayerAndItsMistakes() {
		player("Alex").getInventory().setItem(3, new ItemStack(Material.BEDROCK, 7, (short) 0));
		// Clearing another player tells both: Alex hears of it, and Steve gets the count of 7.
		String cleared = type("Steve: /clear complete Alex");
		assertTrue(cleared.contains("[to Alex] WPM ❘ Dein Inventar wurde komplett geleert."));
		assertTrue(cleared.contains("[to Steve] WPM ❘ Du hast erfolgreich 7 Items aus Alex Inventar gelöscht."));
		// all is no known part, so the usage is shown.
		assertTrue(type("Steve: /clear all").contains("[to Steve] WPM ❘ Bitte benutze: /clear [complete,armor,quickbar,content] [player]"));
		assertTrue(type("Steve: /clear armor Carl").contains("[to Steve] WPM ❘ Der Spieler ist nicht online."));
		assertTrue(type("Alex: /clear").contains("[to Alex] WPM ❘ Du besitzt keine ausreichenden Rechte."));
	}

	@Test
	void invseeShowsAnInventoryAndLocksItsClicksWithoutTheChangeRight() {
		allow("Alex", "system.invsee");
		type("Steve: /skull Steve");
		// Alex may look but lacks the right to change, so clicks are cancelled while the view is
		// open.
		assertTrue(type("Alex: /invsee Steve").contains("[Alex sees Steve's inventory: SKULL_ITEM x1 \"Kopf von Steve\"]"));
		InventoryClickEvent click = new InventoryClickEvent(player("Alex"));
		Bukkit.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());

		// Closing the inventory ends the lock, so later clicks go through.
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(player("Alex")));
		InventoryClickEvent later = new InventoryClickEvent(player("Alex"));
		Bukkit.getPluginManager().callEvent(later);
		assertFalse(later.isCancelled());

		type("Steve: /invsee Alex");
		// An op who is viewing is not locked.
		InventoryClickEvent byOp = new InventoryClickEvent(player("Steve"));
		Bukkit.getPluginManager().callEvent(byOp);
		assertFalse(byOp.isCancelled());
		assertTrue(type("Bob: /invsee Steve").contains("[to Bob] WPM ❘ Du besitzt keine ausreichenden Rechte."));
	}

	@Test
	void renameNamesTheItemInHand() {
		type("Steve: /skull Steve");
		// '&a' becomes a color, which the recorded text leaves out.
		assertTrue(type("Steve: /rename &aMy  head").contains("[to Steve] WPM ❘ Du hast das Item in My head umbenannt."));
		assertTrue(type("Steve: /invsee").contains("[Steve sees Steve's inventory: SKULL_ITEM x1 \"My head\"]"));
	}

	@Test
	void renameRefusesWithoutNameItemPermissionOrPlayer() {
		// A missing name gives the usage, while an empty hand, a missing right and the console
		// each get their own message.
		assertTrue(type("Steve: /rename").contains("[to Steve] WPM ❘ Bitte benutze: /rename <name>"));
		assertTrue(type("Steve: /rename x").contains("[to Steve] WPM ❘ Du hast kein Item in der Hand."));
		assertTrue(type("Alex: /rename x").contains("[to Alex] WPM ❘ Du besitzt keine ausreichenden Rechte."));
		assertTrue(type("/rename x").contains("WPM ❘ Dies ist kein fucking Consolen Befehl."));
	}

	@Test
	void skullGivesHeadsUpToAStack() {
		assertTrue(type("Steve: /skull Alex 3").contains("[to Steve] WPM ❘ Du hast dir erfolgreich 3 Köpfe von Alex gegeben."));
		// Heads of Bob end as a single stack of 64.
		type("Steve: /skull Bob 100");
		// An amount that is no number is reported, yet one head of Carl is still given, as the
		// inventory below shows.
		String kept = type("Steve: /skull Carl x");
		assertTrue(kept.contains("[to Steve] WPM ❘ Das ist keine Zahl."));
		assertTrue(type("Steve: /invsee").contains(
				"SKULL_ITEM x3 \"Kopf von Alex\", SKULL_ITEM x64 \"Kopf von Bob\", SKULL_ITEM x1 \"Kopf von Carl\""));
		assertTrue(type("Steve: /skull").contains("[to Steve] WPM ❘ Bitte benutze: /skull <name> [amount]"));
	}

	@Test
	void timeSetsTheWorldsTimeToAPositiveNumberOnly() {
		// The time is set in the caller's world. Negative numbers and words are refused and leave
		// it at 6000.
		assertTrue(type("Steve: /time 6000").contains("[to Steve] WPM ❘ Die Zeit in Welt world wurde auf 6000 gesetzt."));
		assertEquals(6000, Bukkit.getWorld("world").getTime());
		assertTrue(type("Steve: /time -5").contains("[to Steve] WPM ❘ Bitte nur positive Zahlen."));
		assertTrue(type("Steve: /time noon").contains("[to Steve] WPM ❘ Das ist keine Zahl."));
		assertEquals(6000, Bukkit.getWorld("world").getTime());
	}

	@Test
	void vanishHidesAndShowsAPlayer() {
		// vanish hides the player from the others and a second call shows them again; with a name
		// it acts on that player.
		assertTrue(type("Steve: /vanish").contains("[to Steve] WPM ❘ Du bist nun unsichtbar."));
		assertFalse(player("Alex").canSee(player("Steve")));
		type("Steve: /vanish");
		assertTrue(player("Alex").canSee(player("Steve")));
		type("Steve: /vanish Alex");
		assertFalse(player("Bob").canSee(player("Alex")));
		assertTrue(type("Alex: /vanish").contains("[to Alex] WPM ❘ Du besitzt keine ausreichenden Rechte."));
	}

	@Test
	void teamchatReachesTheTeamOnly() {
		allow("Bob", "system.team");
		// Only holders of system.team receive the message, Bob by grant and Steve as op, with '&a'
		// turned into a color.
		String sent = type("Steve: /teamchat hi &ateam");
		assertTrue(sent.contains("[to Bob] [Team] Steve> hi team"));
		assertTrue(sent.contains("[to Steve] [Team] Steve> hi team"));
		assertFalse(sent.contains("[to Alex]"));
		assertTrue(type("Steve: /teamchat").contains("[to Steve] WPM ❘ Bitte benutze: /teamchat <text>"));
	}
}
