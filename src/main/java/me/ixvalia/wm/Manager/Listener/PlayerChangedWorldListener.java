/*
 * Reacts after a player changes world by matching the new world's name, ignoring case, against the
 * project list. A creator, or a member of a project without free entry, gets a teleport notice in
 * English or German depending on the configured language. A non-member of such a project gets a
 * blocked notice but is not moved. Each project name checked before the match, or every name when
 * none matches, removes the player's current scoreboard.
 */
package me.ixvalia.wm.Manager.Listener;

import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class PlayerChangedWorldListener implements Listener {

	@EventHandler
	public void onTeleport(PlayerChangedWorldEvent e) {

		World pworld = e.getPlayer().getWorld();
		Player p = e.getPlayer();
		String world = pworld.getName();

		for (String projectId : Main.getInstance().getProjectManager().getProjectsList()) {

			if (world.equalsIgnoreCase(projectId)) {

				// The lookup uses the lower-cased world name, while the match above ignored case.
				Project project = Main.getInstance().getProjectManager().getProject(world.toLowerCase());

				if (p.getName().equals(project.getCreator())) {

					p.sendMessage(MSG.empty);
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "You were teleported to the project "
								+ MSG.namecolor + world + MSG.seccesscolor + ".");
					} else {
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest in die Welt " + MSG.namecolor + world
								+ MSG.seccesscolor + " teleportiert.");
					}
					p.sendMessage(MSG.empty);
					return;

				} else {
					// Projects that allow entry send no message to anyone but the creator.
					if (!project.isEnter()) {
						if (Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), p.getName())) {

							p.sendMessage(MSG.empty);
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								p.sendMessage(MSG.prefix + MSG.seccesscolor + "You were teleported to the project "
										+ MSG.namecolor + world + MSG.seccesscolor + ".");
							} else {
								p.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest in die Welt "
										+ MSG.namecolor + world + MSG.seccesscolor + " teleportiert.");
							}
							p.sendMessage(MSG.empty);
						} else {
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is blocked.");
							} else {
								p.sendMessage(MSG.prefix + MSG.declinecolor + "Diese Welt ist blockiert.");
							}
							return;
						}
					}
				}
				// The project is found, so later project names remove no scoreboard.
				return;
			} else {
				// This runs once per non-matching project name, so it repeats when several
				// projects are listed before the match.
				if (p.getScoreboard() != null) {
					ScoreboardManager.remove(p, p.getScoreboard());
				}
			}
		}
	}
}
