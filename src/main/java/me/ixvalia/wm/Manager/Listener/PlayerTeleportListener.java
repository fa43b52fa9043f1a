/*
 * Handles the plugin's own teleport event, in which a sender moves a target player to a named
 * world, in two stages. First, if the target is not already in that world and it is a project, the
 * creator gets a notice and handling stops. For a project without free entry, a target who is not
 * a member cancels the event and the sender is told the world is blocked. Then, for any project
 * destination and a sender with a group, it applies group permissions, refreshes the target's
 * scoreboard unless the event is cancelled, and sends a clickable permissions hint.
 */
package me.ixvalia.wm.Manager.Listener;

import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Events.GameTeleportEvent;
import me.ixvalia.wm.Manager.ExaPermissions.Groups.Group;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerTeleportListener implements Listener {

	@EventHandler
	public void on(GameTeleportEvent e) {

		Player p = e.getPlayer();
		Player target = e.getTarget();

		String worldwhere = e.getWorld();
		String worldfrom = target.getWorld().getName();

		// The entry checks run only when the target actually changes world; for example, a target
		// already in "build1" and sent to "BUILD1" skips them and goes straight to permission
		// loading.
		boolean insert = !(worldfrom.equalsIgnoreCase(worldwhere));

		if (insert) {
			if (Main.getInstance().getProjectManager().exists(worldwhere)) {
				Project project = Main.getInstance().getProjectManager().getProject(worldwhere.toLowerCase());

				if (target.getName().equals(project.getCreator())) {

					target.sendMessage(MSG.empty);
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						target.sendMessage(MSG.prefix + MSG.seccesscolor + "You were teleported to the project "
								+ MSG.namecolor + worldwhere + MSG.seccesscolor + ".");
					} else {
						target.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest in die Welt " + MSG.namecolor
								+ worldwhere + MSG.seccesscolor + " teleportiert.");
					}
					target.sendMessage(MSG.empty);
					// Returning here means a creator entering a project from another world gets no
					// permission loading or scoreboard update from this handler.
					return;

				} else {
					if (!project.isEnter()) {
						if (Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(),
								target.getName())) {

							target.sendMessage(MSG.empty);
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								target.sendMessage(MSG.prefix + MSG.seccesscolor + "You were teleported to the project "
										+ MSG.namecolor + worldwhere + MSG.seccesscolor + ".");
							} else {
								target.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest in die Welt "
										+ MSG.namecolor + worldwhere + MSG.seccesscolor + " teleportiert.");
							}
							target.sendMessage(MSG.empty);
						} else {
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is blocked.");
							} else {
								p.sendMessage(MSG.prefix + MSG.declinecolor + "Diese Welt ist blockiert.");
							}
							e.setCancelled(true);
							return;
						}
					}
				}
			}
		}

		if (Main.getInstance().getProjectManager().exists(worldwhere)) {
			Project project = Main.getInstance().getProjectManager().getProject(worldwhere.toLowerCase());

			if (Main.getInstance().getGroupManager().getGroup(p) != null) {
				Group group = Main.getInstance().getGroupManager().getGroup(p);

				// Arriving in the world named "world" clears the inventory and armor of targets
				// who are not operators.
				if (worldwhere.equalsIgnoreCase("world")) {
					if (!target.isOp()) {
						target.getInventory().clear();
						target.getInventory().setArmorContents(null);
					}
				}

				// Membership is checked for the sender p, not the target, and each of the three
				// branches makes the same setGroupPerms call on p; only the logged label differs.
				if (Main.getInstance().getProjectManager().isPlayerInsertProjekt(worldwhere, p.getName())) {

					if (target.getName().equals(project.getCreator())) {

						Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);
						System.out.println(
								"Permissions for " + target.getName() + " erfolgreich geladen: " + "Creator");

					} else {

						Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);
						System.out
								.println("Permissions for " + target.getName() + " erfolgreich geladen: " + "Normal");
					}
				} else {

					Main.getInstance().getWorldPerms().setGroupPerms(p, group, project);

					System.out.println("Permissions for " + target.getName() + " erfolgreich geladen: " + "Gast");
				}
				// The event can only be cancelled here by another listener, since this handler
				// returns right after it cancels.
				if (!e.isCancelled()) {
					ScoreboardManager.updateScoreboard(target, worldwhere);
				}
				MSG.sendClick(target, "§ohere §eto show your permissions.", "§eClick to show", "/permissions",
						MSG.prefix + "Permissions loaded for project " + MSG.namecolor + project.getId() + MSG.color
								+ " §eClick ");
			}
		}
	}
}
