/*
 * Handles the project-management command for players. It first checks that the sender is a player
 * with the system.project permission, then branches on the argument count and the first argument.
 * The branches list projects, toggle the current world's enter flag, set its spawn, show group or
 * project details, create or delete projects, and add or remove members. All project state is read
 * and written through the project manager reached via Main.getInstance(). Every reply is sent in
 * English or German depending on whether the configured console language contains Main.en. After
 * enter-mode or membership changes, scoreboards are refreshed for online players whose world name
 * contains the project's name.
 */
package me.ixvalia.wm.Manager.Commands;

import java.util.ArrayList;
import java.util.List;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.LocationUtil;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ProjectCommand implements CommandExecutor{
	
	/**
	 * Returns true when the command was handled, including rejected requests that already sent
	 * their own error message. It returns false for unknown options, for the list branch and for
	 * the help path, and Bukkit answers false by showing the usage text registered for the
	 * command.
	 */
	@SuppressWarnings("unlikely-arg-type")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The cast to Player below relies on this check passing. A failed check ends the command
		// with true, so Bukkit adds no usage text on top of whatever the check reported.
		if(Data.isPlayer(sender, true) == false) return true;
		if (!Data.hasPermission(sender, "system.project", true)) return true;
		Player p = (Player) sender;
		
		
		// One argument: subcommands that work on the caller's current world or on global data,
		// with no name typed by the player.
		if(args.length == 1) {
			
			String option = args[0];
			// list and search are two spellings of the same branch, and matching is
			// case-insensitive, so LIST and Search also land here.
			if(option.equalsIgnoreCase("list") || option.equalsIgnoreCase("search")) {
				
				// An empty project list ends early with a notice and returns true, so the header
				// line is never printed without entries under it.
				if(Main.getInstance().getProjectManager().getProjectsList().isEmpty()) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Currently there are no projects registered.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Momentan sind keine Projekte eingetragen.");
						
					}
					return true;
				}
				
				// Each project becomes its own clickable chat entry whose click runs 'wm load
				// <name>'; for a project named city, clicking runs 'wm load city'.
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					p.sendMessage("§eThe following projects exist:");
					for(String project : Main.getInstance().getProjectManager().getProjectsList()) {
						
						MSG.sendClick(p, "§e[§a§l" + project + "§e]", "§4Click here to\n§4load this project", "wm load " + project, "");
						
					}
					
				} else {
					
					p.sendMessage("§eFolgende Projekte existieren:");
					for(String project : Main.getInstance().getProjectManager().getProjectsList()) {
						
						MSG.sendClick(p, "§e[§a§l" + project + "§e]", "§4Klicke hier um dieses\n§4Projekt zu laden", "wm load " + project, "");
						
					}
					
				}
				// This branch returns false after listing, so Bukkit follows the list with the
				// command's usage text.
				return false;
			} else if(option.equalsIgnoreCase("enter")) {
				
				// The name of the world the caller stands in is used as the project key, so enter
				// only acts on the project of the current world.
				String world = p.getWorld().getName();
				if(Main.getInstance().getProjectManager().exists(world)) {
					
					Project project = Main.getInstance().getProjectManager().getProject(world);
					// Toggles the flag: false becomes true and true becomes false. The reply reads
					// the new value back from the project and shows it in the success color when
					// switched on and the decline color when switched off.
					if(!project.isEnter()) {
						
						project.setEnter(true);
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							p.sendMessage(MSG.prefix + "Enter-Modus is now: " + MSG.seccesscolor + project.isEnter());
							
						} else {
							
							p.sendMessage(MSG.prefix + "Enter-Modus ist nun: " + MSG.seccesscolor + project.isEnter());
							
						}
					} else if(project.isEnter()) {
						
						project.setEnter(false);
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							p.sendMessage(MSG.prefix + "Enter-Modus is now: " + MSG.declinecolor + project.isEnter());
							
						} else {
							
							p.sendMessage(MSG.prefix + "Enter-Modus ist nun: " + MSG.declinecolor + project.isEnter());
							
						}
					} else {
						
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							Data.warning("An error has occurred. (me.ixvalia.wm.manager.commands.ProjectCommand)");
							
						} else {
							
							Data.warning("Ein Fehler ist aufgetreten. (me.ixvalia.wm.manager.commands.ProjectCommand)");
							
						}
					}
					
					// Refreshes the scoreboard of each online player whose world name contains the
					// caller's world name. Because this is substring matching, a caller in world
					// city also refreshes players in city_nether.
					for(Player all : Bukkit.getOnlinePlayers()) {
						
						if(all.getWorld().getName().contains(p.getWorld().getName())) {
							
							ScoreboardManager.updateScoreboard(all, world);
							
						}
						
					}
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is not involved in any project.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Diese Welt ist in keinem Projekt eingebunden.");
						
					}
				}
				
			} else if(option.equalsIgnoreCase("setspawn")) {
				
				// The project is looked up from the current world's name, and the spawn is stored
				// as the string that LocationUtil.locToString builds from the caller's exact
				// position. Both branches below store the same value and differ only in wording,
				// which says the spawn was set again when one was already stored.
				String name = p.getWorld().getName();
				Project project = Main.getInstance().getProjectManager().getProject(name);
				Location loc = p.getLocation();
				
				if(project.getLocation() != null) {
					
					project.setLocation(LocationUtil.locToString(loc));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + "You have set the spawn for " + project.getId() + " again");
						
					} else {
						
						p.sendMessage(MSG.prefix + "Du hast den Spawn für " + project.getId() + " neu gesetzt");
						
					}
				} else {
					
					project.setLocation(LocationUtil.locToString(loc));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + "You have set the spawn for " + project.getId() + ".");
						
					} else {
						
						p.sendMessage(MSG.prefix + "Du hast den Spawn für " + project.getId() + " erfolgreich gesetzt");
						
					}
				}
				
			} else if(option.equalsIgnoreCase("group") || option.equalsIgnoreCase("perms")) {
				
				// Sends the caller's group name only when the group manager returns a group.
				// Otherwise nothing is sent and the command still returns true.
				if(Main.getInstance().getGroupManager().getGroup(p) != null) {
					
					p.sendMessage(MSG.prefix + "Your group: " + Main.getInstance().getGroupManager().getGroup(p).getName());
					
				}
				
			} else if(option.equalsIgnoreCase("this") || option.equalsIgnoreCase("info") || option.equalsIgnoreCase("setspawn") || option.equalsIgnoreCase("group") || option.equalsIgnoreCase("perms")) {
				
				// Shows details for the current world's project. getInfo gets inProject true here
				// because the exists check has already passed.
				String world = p.getWorld().getName();
				if(Main.getInstance().getProjectManager().exists(world)) {
					
					Project project = Main.getInstance().getProjectManager().getProject(world);
					this.getInfo(p, project, true);
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is not involved in any project.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Diese Welt ist in keinem Projekt eingebunden.");
						
					}
				}
				
			} else {
				return false;
			}
			
		} else if(args.length == 2) {
			
			// Two arguments: the second is a project name used by create, remove or info.
			String option = args[0];
			if(option.equalsIgnoreCase("create")) {
				
				String project = args[1];
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					// create returns false when it does not create the project, which leads to the
					// already-exists reply. On success the caller's chat is cleared, the caller's
					// name is passed as creator, and a short guide pointing to '/pm setspawn'
					// follows.
					if(Main.getInstance().getProjectManager().create(project, p.getName())) {
						
						PlayerUtil.clearChat(p);
						p.sendMessage("§3§l" + MSG.symbol4 + MSG.seccesscolor + " Project was created§8: " + MSG.namecolor + project);
						p.sendMessage("§8- " + MSG.color + "You are the owner of the project. Only you\n   can enter this world and\n give rights to others.");
						p.sendMessage(MSG.empty);
						p.sendMessage("§8- " + MSG.color + "You can set the spawn point with '/pm setspawn'.");
						p.sendMessage(MSG.empty);
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This project already exists.");
						
					}
				} else {
					
					if(Main.getInstance().getProjectManager().create(project, p.getName())) {
						
						PlayerUtil.clearChat(p);
						p.sendMessage("§3§l" + MSG.symbol4 + MSG.seccesscolor + " Projekt wurde erstellt§8: " + MSG.namecolor + project);
						p.sendMessage("§8- " + MSG.color + "Du bist der Owner des Projektes. Nur Du\n   kannst diese Welt betreten und\n   Rechte an andere vergeben.");
						p.sendMessage(MSG.empty);
						p.sendMessage("§8- " + MSG.color + "Du kannst den Spawnpunkt mit '/pm setspawn' setzen.");
						p.sendMessage(MSG.empty);
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieses Projekt existiert bereits.");
						
					}
				}
			} else if(option.equalsIgnoreCase("remove")) {
				
				String project = args[1];
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					// The boolean returned by remove alone decides which reply is sent; no
					// separate existence check runs first.
					if(Main.getInstance().getProjectManager().remove(project)) {
						
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "The project \"" + project + "\" was deleted successfully.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This project does not exist.");
						
					}
				} else {
					
					if(Main.getInstance().getProjectManager().remove(project)) {
						
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "Das Projekt " + project + " wurde erfolgreich gelöscht.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieses Projekt existiert nicht.");
						
					}
				}
			} else if(option.equalsIgnoreCase("info")) {
				
				String name = args[1];
				// info by name checks existence first and returns true with a notice if the check
				// fails, so getInfo only receives a project that passed the check.
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This project does not exist.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieses Projekt existiert nicht.");
						
					}
					
					return true;
				}
				
				Project project = Main.getInstance().getProjectManager().getProject(name);
				this.getInfo(p, project, true);
				
			} else {
				return false;
			}
		} else if(args.length == 3) {
			
			String option = args[0];
			// Three arguments: add or remove a member, given as a project name followed by a
			// player name.
			if(option.equalsIgnoreCase("add")) {
				
				String name = args[1];
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This project does not exist.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieses Projekt existiert nicht.");
						
					}
					
					return true;
				}
				
				// Bukkit.getPlayer only resolves players who are online, so members can be added
				// or removed only while they are connected.
				Player target = Bukkit.getPlayer(args[2]);
				if(target == null) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This player is not online.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Spieler ist nicht online.");
						
					}
					
					return true;
				}
				
				// The project is fetched by the lowercased name. Membership is then tested with
				// the project's id and the target's name as reported by the server.
				Project project = Main.getInstance().getProjectManager().getProject(name.toLowerCase());
				if(Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), target.getName())) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This player is already a participant in the project.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Spieler ist bereits Teilnehmer des Projektes.");
						
					}
					
					return true;
				}
				
				// A new list is built from the current members plus the target and handed back
				// through setMember, instead of editing the returned list in place.
				List<String> member = new ArrayList<>(project.getMember());
				member.add(target.getName());
				project.setMember(member);
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					p.sendMessage(MSG.prefix + MSG.seccesscolor + "You added " + target.getName() + " to the project '" + name + "'.");
					target.sendMessage(MSG.prefix + MSG.seccesscolor + "You have been added to the '" + name + "' project.");
					
				} else {
					
					p.sendMessage(MSG.prefix + MSG.seccesscolor + "Du hast " + target.getName() + " zum Projekt '" + name + "' hinzugefügt.");
					target.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest zum '" + name + "' Projekt hinzugefügt.");
					
				}
				
				// Refreshes scoreboards for online players whose world name contains the project
				// id, so they see the changed project data right away.
				for(Player all : Bukkit.getOnlinePlayers()) {
					
					if(all.getWorld().getName().contains(project.getId())) {
						
						ScoreboardManager.updateScoreboard(all, project.getId());
						
					}
					
				}
				
			} else if(option.equalsIgnoreCase("remove")) {
				
				String name = args[1];
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This project does not exist.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieses Projekt existiert nicht.");
						
					}
					
					return true;
				}
				
				Player target = Bukkit.getPlayer(args[2]);
				if(target == null) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This player is not online.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Spieler ist nicht online.");
						
					}
					
					return true;
				}
				
				// Same lookup and membership test as add, but with the condition inverted: the
				// command stops here with a notice when the target is not a member.
				Project project = Main.getInstance().getProjectManager().getProject(name.toLowerCase());
				if(!Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), target.getName())) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This player is not a member of this project.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Spieler ist kein Mitglied dieses Projekts.");
						
					}
					
					return true;
				}
				
				// indexOf finds the first entry equal to the target's name, and that position is
				// removed from the list returned by getMember. Unlike add, this edits that list
				// directly rather than going through setMember.
				if(!project.getMember().isEmpty() && project.getMember().get(project.getMember().indexOf(target.getName())) != null) {
					
					project.getMember().remove(project.getMember().indexOf(target.getName()));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "You excluded " + target.getName() + " from the project " + name + " '.");
						target.sendMessage(MSG.prefix + MSG.seccesscolor + "You were excluded from the '" + name + "' project. ");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.seccesscolor + "Du hast " + target.getName() + " vom Projekt '" + name + "' ausgeschlossen.");
						target.sendMessage(MSG.prefix + MSG.seccesscolor + "Du wurdest vom '" + name + "' Projekt ausgeschlossen.");
						
					}
					
					for(Player all : Bukkit.getOnlinePlayers()) {
						
						if(all.getWorld().getName().contains(project.getId())) {
							
							ScoreboardManager.updateScoreboard(all, project.getId());
							
						}
						
					}
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "This player is not a member of this project.");
						
					} else {
						
						p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Spieler ist kein Mitglied dieses Projekts.");
						
					}
					
					return true;
				}
			} else {
				return false;
			}
		} else {
			
			// Any other argument count, including none, prints the help list and returns false, so
			// Bukkit also shows the registered usage.
			sendHelp(label, p);
			return false;
			
		}
		
		// Every branch that completes without an early return ends here and reports the command as
		// handled.
		return true;
	}
	
	/**
	 * True when the project has at least one member. getInfo uses it to choose between the member
	 * list and a slash placeholder.
	 */
	public boolean hasMember(Project project) {
		
		if(project.getMember().isEmpty()) return false;
		return true;
	}
	
	/**
	 * Prints a fixed block of project details in the configured language; when inProject is false,
	 * only the not-in-project notice is sent. Members are shown as their count followed by the
	 * list's text with brackets stripped, so members [a1, b2] show as (2) a1, b2.
	 */
	private void getInfo(Player p, Project project, boolean inProject) {
		
		if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			
			if(!inProject) {
				
				p.sendMessage(MSG.prefix + MSG.declinecolor + "This world is not involved in any project.");
				return;
			}
			p.sendMessage("§eAbout: " + project.getName());
			p.sendMessage("§7- Project: §f" + project.getId());
			p.sendMessage("§7- Creator: §f" + project.getCreator());
			if(this.hasMember(project)) {
				
				p.sendMessage("§7- Member: §f(" + project.getMember().size() + ")" + " " + project.getMember().toString().replace("[", "").replace("]", ""));
				
			} else {
				
				p.sendMessage("§7- Member: §f/");
				
			}
			p.sendMessage("§7- Enter: §f" + project.isEnter());
			// Customspawn only reports whether a spawn string is stored, not the position it
			// describes.
			if(project.getLocation() != null) {
				
				p.sendMessage("§7- Customspawn: §ftrue");
				
			} else {
				
				p.sendMessage("§7- Customspawn: §ffalse");
				
			}
			
		} else {
			
			if(!inProject) {
				
				p.sendMessage(MSG.prefix + MSG.declinecolor + "Diese Welt ist in keinem Projekt eingebunden.");
				return;
			}
			p.sendMessage("§eInformationen zu: " + project.getName());
			p.sendMessage("§7- Projekt: §f" + project.getId());
			p.sendMessage("§7- Creator: §f" + project.getCreator());
			if(this.hasMember(project)) {
				
				p.sendMessage("§7- Member: §f(" + project.getMember().size() + ")" + " " + project.getMember().toString().replace("[", "").replace("]", ""));
				
			} else {
				
				p.sendMessage("§7- Member: §f/");
				
			}
			p.sendMessage("§7- Enter: §f" + project.isEnter());
			if(project.getLocation() != null) {
				
				p.sendMessage("§7- Customspawn: §ftrue");
				
			} else {
				
				p.sendMessage("§7- Customspawn: §ffalse");
				
			}
		}
	}
	
	
	/**
	 * Prints the subcommand list between two identical headers. Each line is built by
	 * MSG.getUseCommand from the label the player typed, so when the command is run through an
	 * alias, the help shows that alias.
	 */
	public void sendHelp(String label, Player p) {
		
		if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			
			p.sendMessage(MSG.getHeader("§r", "ProjectManager"));
			p.sendMessage(MSG.getUseCommand(label, "search", "Shows existing projects"));
			p.sendMessage(MSG.getUseCommand(label, "enter", "Regulates entering the projects"));
			p.sendMessage(MSG.getUseCommand(label, "this", "Shows basic information"));
			p.sendMessage(MSG.getUseCommand(label, "setspawn", "Set the spawn for the current project"));
			p.sendMessage(MSG.getUseCommand(label, "create <Project>", "Create a new project"));
			p.sendMessage(MSG.getUseCommand(label, "remove <Project>", "Delete an existing project"));
			p.sendMessage(MSG.getUseCommand(label, "add <Project> <Player>", "Add players to the project"));
			p.sendMessage(MSG.getUseCommand(label, "remove <Project> <Player>", "Remove players from the project"));
			p.sendMessage(MSG.getUseCommand(label, "group", "Shows your perm group"));
			p.sendMessage(MSG.getHeader("§r", "ProjectManager"));
			
		} else {
			
			p.sendMessage(MSG.getHeader("§r", "ProjektManager"));
			p.sendMessage(MSG.getUseCommand(label, "search", "Zeigt bestehende Projekte"));
			p.sendMessage(MSG.getUseCommand(label, "enter", "Reguliert das Betreten der Projekte"));
			p.sendMessage(MSG.getUseCommand(label, "this", "Zeigt grundlegende Informationen"));
			p.sendMessage(MSG.getUseCommand(label, "setspawn", "Setze den Spawn für das aktuelle Projekt"));
			p.sendMessage(MSG.getUseCommand(label, "create <Projekt>", "Erstelle ein neues Projekt"));
			p.sendMessage(MSG.getUseCommand(label, "remove <Projekt>", "Lösche ein bestehendes Projekt"));
			p.sendMessage(MSG.getUseCommand(label, "add <Projekt> <Spieler>", "Füge Spieler zum Projekt hinzu"));
			p.sendMessage(MSG.getUseCommand(label, "remove <Projekt> <Spieler>", "Entferne Spieler vom Projekt"));
			p.sendMessage(MSG.getUseCommand(label, "group", "Zeigt deine Rechte Gruppe."));
			p.sendMessage(MSG.getHeader("§r", "ProjektManager"));
			
		}
	}
}
