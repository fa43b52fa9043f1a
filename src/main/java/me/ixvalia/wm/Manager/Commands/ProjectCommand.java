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
	
	@SuppressWarnings("unlikely-arg-type")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(Data.isPlayer(sender, true) == false) return true;
		if (!Data.hasPermission(sender, "system.project", true)) return true;
		Player p = (Player) sender;
		
		
		if(args.length == 1) {
			
			String option = args[0];
			if(option.equalsIgnoreCase("list") || option.equalsIgnoreCase("search")) {
				
				if(Main.getInstance().getProjectManager().getProjectsList().isEmpty()) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Currently there are no projects registered.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Momentan sind keine Projekte eingetragen.").toString());
						
					}
					return true;
				}
				
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					p.sendMessage("§eThe following projects exist:");
					for(String projects : Main.getInstance().getProjectManager().getProjectsList()) {
						
						MSG.sendClick(p, new StringBuilder("§e[§a§l").append(projects).append("§e]").toString(), "§4Click here to\n§4load this project", new StringBuilder("wm load ").append(projects).toString(), "");
						
					}
					
				} else {
					
					p.sendMessage("§eFolgende Projekte existieren:");
					for(String projects : Main.getInstance().getProjectManager().getProjectsList()) {
						
						MSG.sendClick(p, new StringBuilder("§e[§a§l").append(projects).append("§e]").toString(), "§4Klicke hier um dieses\n§4Projekt zu laden", new StringBuilder("wm load ").append(projects).toString(), "");
						
					}
					
				}
				return false;
			} else if(option.equalsIgnoreCase("enter")) {
				
				String world = p.getWorld().getName();
				if(Main.getInstance().getProjectManager().exists(world)) {
					
					Project project = Main.getInstance().getProjectManager().getProject(world);
					if(Boolean.valueOf(project.isEnter()).equals(false)) {
						
						project.setEnter(true);
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Enter-Modus is now: ").append(MSG.seccesscolor).append(Boolean.valueOf(project.isEnter())).toString());
							
						} else {
							
							p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Enter-Modus ist nun: ").append(MSG.seccesscolor).append(Boolean.valueOf(project.isEnter())).toString());
							
						}
					} else if(Boolean.valueOf(project.isEnter()).equals(true)) {
						
						project.setEnter(false);
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Enter-Modus is now: ").append(MSG.declinecolor).append(Boolean.valueOf(project.isEnter())).toString());
							
						} else {
							
							p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Enter-Modus ist nun: ").append(MSG.declinecolor).append(Boolean.valueOf(project.isEnter())).toString());
							
						}
					} else {
						
						if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							
							Data.warning("An error has occurred. (me.ixvalia.wm.manager.commands.ProjectCommand)");
							
						} else {
							
							Data.warning("Ein Fehler ist aufgetreten. (me.ixvalia.wm.manager.commands.ProjectCommand)");
							
						}
					}
					
					for(Player all : Bukkit.getOnlinePlayers()) {
						
						if(all.getWorld().getName().contains(p.getWorld().getName())) {
							
							ScoreboardManager.updateScoreboard(all, world);
							
						}
						
					}
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This world is not involved in any project.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Diese Welt ist in keinem Projekt eingebunden.").toString());
						
					}
				}
				
			} else if(option.equalsIgnoreCase("setspawn")) {
				
				String name = p.getWorld().getName();
				Project project = Main.getInstance().getProjectManager().getProject(name);
				Location loc = p.getLocation();
				
				if(project.getLocation() != null) {
					
					project.setLocation(LocationUtil.locToString(loc));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("You have set the spawn for ").append(project.getId()).append(" again").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Du hast den Spawn für ").append(project.getId()).append(" neu gesetzt").toString());
						
					}
				} else {
					
					project.setLocation(LocationUtil.locToString(loc));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("You have set the spawn for ").append(project.getId()).append(".").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Du hast den Spawn für ").append(project.getId()).append(" erfolgreich gesetzt").toString());
						
					}
				}
				
			} else if(option.equalsIgnoreCase("group") || option.equalsIgnoreCase("perms")) {
				
				if(Main.getInstance().getGroupManager().getGroup(p) != null) {
					
					p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append("Your group: ").append(Main.getInstance().getGroupManager().getGroup(p).getName()).toString());
					
				}
				
			} else if(option.equalsIgnoreCase("this") || option.equalsIgnoreCase("info") || option.equalsIgnoreCase("setspawn") || option.equalsIgnoreCase("group") || option.equalsIgnoreCase("perms")) {
				
				String world = p.getWorld().getName();
				if(Main.getInstance().getProjectManager().exists(world)) {
					
					Project project = Main.getInstance().getProjectManager().getProject(world);
					this.getInfo(p, project, true);
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This world is not involved in any project.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Diese Welt ist in keinem Projekt eingebunden.").toString());
						
					}
				}
				
			} else {
				return false;
			}
			
		} else if(args.length == 2) {
			
			String option = args[0];
			if(option.equalsIgnoreCase("create")) {
				
				String project = args[1];
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					if(Main.getInstance().getProjectManager().create(project, p.getName())) {
						
						PlayerUtil.clearChat(p);
						p.sendMessage(new StringBuilder("§3§l").append(MSG.symbol4).append(MSG.seccesscolor).append(" Project was created§8: ").append(MSG.namecolor).append(project).toString());
						p.sendMessage(new StringBuilder("§8- ").append(MSG.color).append("You are the owner of the project. Only you\n   can enter this world and\n give rights to others.").toString());
						p.sendMessage(MSG.empty);
						p.sendMessage(new StringBuilder("§8- ").append(MSG.color).append("You can set the spawn point with '/pm setspawn'.").toString());
						p.sendMessage(MSG.empty);
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This project already exists.").toString());
						
					}
				} else {
					
					if(Main.getInstance().getProjectManager().create(project, p.getName())) {
						
						PlayerUtil.clearChat(p);
						p.sendMessage(new StringBuilder("§3§l").append(MSG.symbol4).append(MSG.seccesscolor).append(" Projekt wurde erstellt§8: ").append(MSG.namecolor).append(project).toString());
						p.sendMessage(new StringBuilder("§8- ").append(MSG.color).append("Du bist der Owner des Projektes. Nur Du\n   kannst diese Welt betreten und\n   Rechte an andere vergeben.").toString());
						p.sendMessage(MSG.empty);
						p.sendMessage(new StringBuilder("§8- ").append(MSG.color).append("Du kannst den Spawnpunkt mit '/pm setspawn' setzen.").toString());
						p.sendMessage(MSG.empty);
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieses Projekt existiert bereits.").toString());
						
					}
				}
			} else if(option.equalsIgnoreCase("remove")) {
				
				String project = args[1];
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					if(Main.getInstance().getProjectManager().remove(project)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("The project \"").append(project).append("\" was deleted successfully.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This project does not exist.").toString());
						
					}
				} else {
					
					if(Main.getInstance().getProjectManager().remove(project)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("Das Projekt ").append(project).append(" wurde erfolgreich gelöscht.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieses Projekt existiert nicht.").toString());
						
					}
				}
			} else if(option.equalsIgnoreCase("info")) {
				
				String name = args[1];
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This project does not exist.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieses Projekt existiert nicht.").toString());
						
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
			if(option.equalsIgnoreCase("add")) {
				
				String name = args[1];
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This project does not exist.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieses Projekt existiert nicht.").toString());
						
					}
					
					return true;
				}
				
				Player target = Bukkit.getPlayer(args[2]);
				if(target == null) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This player is not online.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieser Spieler ist nicht online.").toString());
						
					}
					
					return true;
				}
				
				Project project = Main.getInstance().getProjectManager().getProject(name.toLowerCase());
				if(Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), target.getName())) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This player is already a participant in the project.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieser Spieler ist bereits Teilnehmer des Projektes.").toString());
						
					}
					
					return true;
				}
				
				List<String> member = new ArrayList<>(project.getMember());
				member.add(target.getName());
				project.setMember(member);
				if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					
					p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("You added ").append(target.getName()).append(" to the project '").append(name).append("'.").toString());
					target.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("You have been added to the '").append(name).append("' project.").toString());
					
				} else {
					
					p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("Du hast ").append(target.getName()).append(" zum Projekt '").append(name).append("' hinzugefügt.").toString());
					target.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("Du wurdest zum '").append(name).append("' Projekt hinzugefügt.").toString());
					
				}
				
				for(Player all : Bukkit.getOnlinePlayers()) {
					
					if(all.getWorld().getName().contains(project.getId())) {
						
						ScoreboardManager.updateScoreboard(all, project.getId());
						
					}
					
				}
				
			} else if(option.equalsIgnoreCase("remove")) {
				
				String name = args[1];
				if(!Main.getInstance().getProjectManager().exists(name)) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This project does not exist.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieses Projekt existiert nicht.").toString());
						
					}
					
					return true;
				}
				
				Player target = Bukkit.getPlayer(args[2]);
				if(target == null) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This player is not online.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieser Spieler ist nicht online.").toString());
						
					}
					
					return true;
				}
				
				Project project = Main.getInstance().getProjectManager().getProject(name.toLowerCase());
				if(!Main.getInstance().getProjectManager().isPlayerInsertProjekt(project.getId(), target.getName())) {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This player is not a member of this project.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieser Spieler ist kein Mitglied dieses Projekts.").toString());
						
					}
					
					return true;
				}
				
				if(!project.getMember().isEmpty() && project.getMember().get(project.getMember().indexOf(target.getName())) != null) {
					
					project.getMember().remove(project.getMember().indexOf(target.getName()));
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("You excluded ").append(target.getName()).append(" from the project ").append(name).append(" '.").toString());
						target.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("You were excluded from the '").append(name).append("' project. ").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("Du hast ").append(target.getName()).append(" vom Projekt '").append(name).append("' ausgeschlossen.").toString());
						target.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.seccesscolor).append("Du wurdest vom '").append(name).append("' Projekt ausgeschlossen.").toString());
						
					}
					
					for(Player all : Bukkit.getOnlinePlayers()) {
						
						if(all.getWorld().getName().contains(project.getId())) {
							
							ScoreboardManager.updateScoreboard(all, project.getId());
							
						}
						
					}
					
				} else {
					
					if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This player is not a member of this project.").toString());
						
					} else {
						
						p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Dieser Spieler ist kein Mitglied dieses Projekts.").toString());
						
					}
					
					return true;
				}
			} else {
				return false;
			}
		} else {
			
			sendHelp(label, p);
			return false;
			
		}
		
		return true;
	}
	
	public boolean getMember(Project project) {
		
		if(project.getMember().isEmpty()) return false;
		return true;
	}
	
	private void getInfo(Player p, Project project, boolean is) {
		
		if(Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			
			if(!is) {
				
				p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("This world is not involved in any project.").toString());
				return;
			}
			p.sendMessage(new StringBuilder("§eAbout: ").append(project.getName()).toString());
			p.sendMessage(new StringBuilder("§7- Project: §f").append(project.getId()).toString());
			p.sendMessage(new StringBuilder("§7- Creator: §f").append(project.getCreator()).toString());
			if(this.getMember(project)) {
				
				p.sendMessage(new StringBuilder("§7- Member: §f(").append(project.getMember().size()).append(")").append(" ").append(project.getMember().toString().replace("[", "").replace("]", "")).toString());
				
			} else {
				
				p.sendMessage("§7- Member: §f/");
				
			}
			p.sendMessage(new StringBuilder("§7- Enter: §f").append(project.isEnter()).toString());
			if(project.getLocation() != null) {
				
				p.sendMessage("§7- Customspawn: §ftrue");
				
			} else {
				
				p.sendMessage("§7- Customspawn: §ffalse");
				
			}
			
		} else {
			
			if(!is) {
				
				p.sendMessage(new StringBuilder(String.valueOf(MSG.prefix)).append(MSG.declinecolor).append("Diese Welt ist in keinem Projekt eingebunden.").toString());
				return;
			}
			p.sendMessage(new StringBuilder("§eInformationen zu: ").append(project.getName()).toString());
			p.sendMessage(new StringBuilder("§7- Projekt: §f").append(project.getId()).toString());
			p.sendMessage(new StringBuilder("§7- Creator: §f").append(project.getCreator()).toString());
			if(this.getMember(project)) {
				
				p.sendMessage(new StringBuilder("§7- Member: §f(").append(project.getMember().size()).append(")").append(" ").append(project.getMember().toString().replace("[", "").replace("]", "")).toString());
				
			} else {
				
				p.sendMessage("§7- Member: §f/");
				
			}
			p.sendMessage(new StringBuilder("§7- Enter: §f").append(project.isEnter()).toString());
			if(project.getLocation() != null) {
				
				p.sendMessage("§7- Customspawn: §ftrue");
				
			} else {
				
				p.sendMessage("§7- Customspawn: §ffalse");
				
			}
		}
	}
	
	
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
