/*
 * Handles the tp and tpall commands. tp with one name moves the sender to that player, and tp with
 * two names moves the first player to the second. tpall gathers every other online player at the
 * sender. Each branch checks its own permission before acting. Worlds the project manager knows
 * are gated: tpall refuses them outright, while two-name tp allows them only if the project is
 * open to entry or the moved player is a member.
 */
package me.ixvalia.wm.Commands;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand implements CommandExecutor {
	/**
	 * Befehle für das Teleportieren
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		//Teleport-Befehl
		if(cmd.getName().equalsIgnoreCase("tp")) {
			if(!Data.hasPermission(cs, "system.teleport", true)) {
				return true;
			}
			
			// With no names there is nothing to teleport, so only the usage hint is sent.
			if(args.length == 0) {
				cs.sendMessage(MSG.useCommand(label, "<player>"));
			} else if(args.length == 1) {
				// The one-name form moves the sender, so the sender must be a player. The console
				// is pointed to the two-name form instead, and returning false makes Bukkit print
				// the command's usage text as well.
				if(!(cs instanceof Player)) {
					cs.sendMessage(MSG.useCommand(label, "<target> <player>"));
					return false;
				}
				
				Player player = (Player) cs;
				Player target = PlayerUtil.getPlayer(args[0]);
				
				if(target == null) {
					player.sendMessage(MSG.playerNotOnline(args[0]));
				} else {
					player.teleport(target.getLocation());
					player.sendMessage(MSG.prefix + "Du hast dich zu " +
							"§e" + target.getName() + " §7teleportiert.");
					
					// The world name is read after the teleport, so the scoreboard shows the world
					// the player arrived in.
					ScoreboardManager.updateScoreboard(player, player.getWorld().getName());
				}
			} else if(args.length == 2) {
				// Moving someone else needs system.teleport.others on top of the base permission
				// checked above.
				if(!Data.hasPermission(cs, "system.teleport.others", true)) {
					return true;
				}
				Player target = PlayerUtil.getPlayer(args[0]);
				Player destination = PlayerUtil.getPlayer(args[1]);
				
				if(target != null && destination != null) {
					String world = destination.getWorld().getName();
					// A world with no project entry is an ordinary world, so the move goes ahead
					// with no membership check.
					if(!Main.getInstance().getProjectManager().exists(world)) {
						target.teleport(destination.getLocation());
						target.sendMessage(MSG.prefix + "Du wurdest von " +
								"§e" + cs.getName() + " §7" + 
								"zu §e" + destination.getName() + " " +
										"§7teleportiert.");
						cs.sendMessage(MSG.prefix + "Du hast §e" + target.getName() + 
									" §7zu §e" + destination.getName() + " " +
									"§7teleportiert.");
						// The scoreboard is refreshed for the moved player, who is now in the
						// destination's world.
						ScoreboardManager.updateScoreboard(target, world);
						return true;
					} else {
						// The project is looked up by the lowercased world name, so a world named
						// "Build1" is looked up as "build1".
						Project project = Main.getInstance().getProjectManager().getProject(world.toLowerCase());
						// If the project is closed to entry (isEnter false), only players
						// registered in it may be brought in, checked by the project's id and the
						// moved player's name. Otherwise both sides are told the world is blocked.
						if(!project.isEnter()) {
							if(!Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), target.getName())) {
								cs.sendMessage(MSG.prefix + MSG.declinecolor +
										"Diese Welt ist blockiert.");
								
								target.sendMessage(MSG.prefix + MSG.declinecolor +
										"Diese Welt ist blockiert.");
								Data.warning("not member");
							} else {
								target.teleport(destination.getLocation());
								target.sendMessage(MSG.prefix + "Du wurdest von " +
												"§e" + cs.getName() + " §7" + 
												"zu §e" + destination.getName() + " " +
														"§7teleportiert.");
								cs.sendMessage(MSG.prefix + "Du hast §e" + target.getName() + 
												" §7zu §e" + destination.getName() + " " +
												"§7teleportiert.");
								Data.warning("is member");
								ScoreboardManager.updateScoreboard(target, world);
							}
						} else {
							// An open project admits anyone, so this does the same move and sends
							// the same messages as the plain-world case.
							target.teleport(destination.getLocation());
							target.sendMessage(MSG.prefix + "Du wurdest von " +
											"§e" + cs.getName() + " §7" + 
											"zu §e" + destination.getName() + " " +
													"§7teleportiert.");
							cs.sendMessage(MSG.prefix + "Du hast §e" + target.getName() + 
											" §7zu §e" + destination.getName() + " " +
											"§7teleportiert.");
							ScoreboardManager.updateScoreboard(target, world);
						}
					}
				} else {
					cs.sendMessage(MSG.playerNotOnline(args[0]));
				}
			} else {
				cs.sendMessage(MSG.useCommand(label, "<target> <player>"));
			}
		} 
		
		//TP All -> Teleportiert alle Player zu dir
		if(cmd.getName().equalsIgnoreCase("tpall")) {
			// tpall gathers players at the sender's location, so the console is rejected.
			if(!(cs instanceof Player)) {
				cs.sendMessage(MSG.notPlayer());
				return false;
			}
			
			Player player = (Player) cs;
			if(!Data.hasPermission(cs, "system.teleport.all", true)) {
				return true;
			}
			
			if(args.length != 0) {
				player.sendMessage(MSG.useCommand(label, ""));
				return true;
			}
			
			String world = player.getWorld().getName();
			// Mass teleports into a project world are refused, so players have to be moved there
			// one at a time with tp.
			if(Main.getInstance().getProjectManager().exists(world)) {
				player.sendMessage(MSG.prefix + MSG.declinecolor + 
						"Bitte porte Spieler in ein Projekt einzelnt.");
				return true;
			}
			
			for(Player all : Bukkit.getOnlinePlayers()) {
				// The sender is skipped by name so they are not teleported onto themselves.
				if(!all.getName().equals(player.getName())) {
					all.teleport(player.getLocation());
					all.sendMessage(MSG.prefix + "Du wurdest zu §e" + player.getName() + "§7 teleportiert.");
				}
			}
			// The count assumes the sender is one of the online players: with 5 online, 4 are
			// reported as moved.
			int spieler = Bukkit.getOnlinePlayers().size()-1;
			player.sendMessage(MSG.prefix + "Du hast soeben §9" + spieler+ "§7 Spieler zu dir teleportiert.");
			// Every moved player may now be in a different world, so all scoreboards are
			// refreshed, not only the sender's.
			ScoreboardManager.updateGlobal();
			return false;
		}
		
		return false;
	}

}
