/*
 * Handles a world-management command with subcommands to list or search world folders, report the
 * player's world, reload, load, create and unload worlds. onCommand splits on the sender: players
 * get every subcommand, any other sender only reload and unload. Both paths share the reload flag,
 * so a second reload is refused until the delayed task clears it. createWorld and
 * createProjectWorld generate a world, teleport the player five blocks above its spawn and lay
 * bedrock under them, while isInsideWorldContainer guards the name given to load. Message text is
 * picked by checking whether the console language setting contains Main.en.
 */
package me.ixvalia.wm.Manager.Commands;

import java.io.File;
import java.io.IOException;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.LocationUtil;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.StringUtil;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.ScoreboardManager;
import me.ixvalia.wm.Manager.WorldManager;
import me.ixvalia.wm.Manager.WorldUtils.WorldLoader;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor {

	/**
	 * Set when a reload starts and cleared by the delayed task ten ticks later; while it is true,
	 * reload requests from players and from other senders get a wait message instead. It lives on
	 * this executor instance, not on the class.
	 */
	private boolean reload = false;

	/**
	 * The boolean goes back to Bukkit; paths that do not return early fall through to the final
	 * return false.
	 */
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

		Player p = null;
		if (cs instanceof Player) {
			p = (Player) cs;
			// A player with no arguments gets the help listing.
			if (args.length == 0) {
				sendHelp(label, p);
				return false;
			} else if (args[0].equalsIgnoreCase("search")) {
				// Exactly one search term filters the list; any other argument count, one or three
				// and more, goes to the else branch, which ignores extra terms and lists every
				// world.
				if (args.length == 2) {
					if (!Data.hasPermission(cs, "system.search", true)) {
						return true;
					}
					// Only directories holding a level.dat count as worlds; plain files and other
					// folders are skipped.
					File[] files = Bukkit.getWorldContainer().listFiles();
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						p.sendMessage("§eThe following worlds exist under the search term (§9" + args[1] + "§e):");
					} else {
						p.sendMessage("§eFolgende Welten existieren unter dem Suchbegriff (§9" + args[1] + "§e):");
					}
					String search = args[1];
					for (File file : files) {
						if (file.isDirectory()) {
							// The first two characters of the listed path are dropped before
							// appending /level.dat; with a container path of ".", "./lobby"
							// becomes "lobby/level.dat", resolved from the working directory.
							File levelDat = new File(file.getPath().substring(2, file.getPath().length()) + "/level.dat");

							if (levelDat.exists()) {
								// The default world and its nether and end are never listed; the
								// search term is matched with String.contains, so it is a
								// case-sensitive substring of the folder name.
								if (!file.getName().equals("world")) {
									if (!file.getName().equals("world_nether")) {
										if (!file.getName().equals("world_the_end")) {
											if (file.getName().contains(search)) {
												if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
													// Each match is sent as a clickable entry with hover
													// text and the command "wm load <name>", which leads
													// to the load subcommand below.
													Main.getInstance()
															.getNmsHandler()
															.sendClick(
																	p,
																	"§e[§a§l"
																			+ file.getName()
																			+ "§e]",
																	"§4Click here to\n§4load this world",
																	"wm load "
																			+ file.getName(),
																	"");
												} else {
													Main.getInstance()
															.getNmsHandler()
															.sendClick(
																	p,
																	"§e[§a§l"
																			+ file.getName()
																			+ "§e]",
																	"§4Klicke hier um diese\n§4Welt zu laden",
																	"wm load "
																			+ file.getName(),
																	"");
												}
											}
										}
									}
								}
							}
						}

					}
					return true;
				} else {

					// Without this permission no message is sent; control falls through the load,
					// create and unload checks and ends at the final return false.
					if (p.hasPermission("system.search")) {
						if (args[0].equalsIgnoreCase("search")) {
							File[] files = Bukkit.getWorldContainer().listFiles();
							p.sendMessage("§eFolgende Welten existieren (Kein Suchbegriff):");
							for (File file : files) {

								if (file.isDirectory()) {
									File levelDat = new File(file.getPath().substring(2, file.getPath().length()) + "/level.dat");

									if (levelDat.exists()) {
										// Unlike the search-term branch, the default world "world"
										// is listed here; only the nether and end folders are left
										// out.
										if (!file.getName().equals("world_nether")) {
											if (!file.getName().equals("world_the_end")) {
												if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
													Main.getInstance()
															.getNmsHandler()
															.sendClick(
																	p,
																	"§e[§a§l" + file.getName() + "§e]",
																	"§4Click here to\n§4load this world",
																	"wm load " + file.getName(),
																	"");
												} else {
													Main.getInstance()
															.getNmsHandler()
															.sendClick(
																	p,
																	"§e[§a§l" + file.getName() + "§e]",
																	"§4Klicke hier um diese\n§4Welt zu laden",
																	"wm load " + file.getName(),
																	"");
												}
											}
										}
									}
								}
							}
							return true;
						}

					}

				}

			} else if (args[0].equalsIgnoreCase("whereami")) {
				if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					// whereami needs no permission and reports the name of the world the player
					// stands in.
					p.sendMessage(MSG.prefix + MSG.color + "You are in the world: §e" + p.getWorld().getName());
				} else {
					p.sendMessage(MSG.prefix + MSG.color + "Du befindest dich in der Welt: §e" + p.getWorld().getName());
				}
				return true;
			} else if (args[0].equalsIgnoreCase("reload")) {
				// A reload already in progress is refused with a message, so
				// WorldLoader.loadWorlds is never started twice inside the ten-tick window.
				if (reload == true) {
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						p.sendMessage(MSG.prefix + MSG.color + MSG.declinecolor
								+ "Please wait until the reload is completed.");
					} else {
						p.sendMessage(MSG.prefix + MSG.color + MSG.declinecolor
								+ "Bitte warte bis der Reload abgeschlossen ist.");
					}
					return true;
				} else {
					reload = true;
					// Loading starts at once; rebuilding WorldManager, the success message and
					// clearing the flag wait ten ticks, about half a second at 20 ticks per
					// second.
					WorldLoader.loadWorlds();
					// p is assigned twice, so it is not effectively final; the anonymous Runnable
					// needs this final copy to reach the player.
					Player player = p;
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

						@Override
						public void run() {
							// The WorldManager is built for its constructor's work; the instance
							// itself is not kept.
							new WorldManager();
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								player.sendMessage(MSG.prefix + MSG.seccesscolor
										+ "All worlds have been loaded successfully.");
							} else {
								player.sendMessage(MSG.prefix + MSG.seccesscolor
										+ "Alle Welten wurden erfolgreich geladen.");
							}

							// The flag is cleared only after the rebuild, so reload is locked for
							// the whole delay.
							reload = false;
						}
					}, 10L);
					return true;

				}
			}
			// This is a separate if, not part of the chain above. Search, whereami and reload have
			// returned once done, so only their wrong forms run through the checks below and reach
			// the final else, which returns false.
			if (args[0].equalsIgnoreCase("load")) {
				// Load requires exactly a name. Other argument counts reach the final else.
				if (args.length == 2) {
					// Without system.load no message is sent and control falls through to the
					// final return false.
					if (p.hasPermission("system.load")) {

						if (args.length == 1) {
							if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
								p.sendMessage(MSG.prefix + "Please give a name.");
							} else {
								p.sendMessage(MSG.prefix + "Gebe bitte ein Name an.");
							}
							return true;
						}
						String name = args[1];
						// Names that resolve outside the world folder, or to the folder itself,
						// end the command silently with true.
						if (!isInsideWorldContainer(name)) {
							return true;
						}
						// Bukkit.createWorld loads the folder if it already holds a world and
						// generates one otherwise; either way it is set up as a normal-environment
						// flat world with autosave, no storm, peaceful difficulty and no PvP.
						World w = Bukkit.createWorld(WorldCreator.name(name)
								.environment(World.Environment.NORMAL).type(WorldType.FLAT));
						w.setAutoSave(true);
						w.setStorm(false);
						w.setDifficulty(Difficulty.PEACEFUL);
						w.setPVP(false);

						// When a project of the same name exists and stores a location, its string
						// form is converted with LocationUtil.StringToLoc; otherwise the player
						// lands five blocks above the world spawn.
						Project project = Main.getInstance().getProjectManager().getProject(name);
						if (Main.getInstance().getProjectManager().exists(name)) {
							if (project.getLocation() == null) {
								Location loc = w.getSpawnLocation();
								loc.setY(loc.getY() + 5);
								p.teleport(loc);
							} else {
								p.teleport(LocationUtil.StringToLoc(project.getLocation()));
							}

						} else {
							Location loc = w.getSpawnLocation();
							loc.setY(loc.getY() + 5);
							p.teleport(loc);
						}
						// The scoreboard is refreshed with the new world's name after the
						// teleport.
						ScoreboardManager.updateScoreboard(p, w.getName());
						return true;
					}
				}
			}
			if (args[0].equalsIgnoreCase("create")) {
				if (!Data.hasPermission(cs, "system.create", true)) {
					return true;
				}
				// The argument count picks the step: one asks for a name, two for a type, three
				// creates, and any more shows usage.
				if (args.length == 1) {
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						p.sendMessage(MSG.prefix + "Please give a name.");
					} else {
						p.sendMessage(MSG.prefix + "Gebe bitte ein Name an.");
					}
					return true;
				} else if (args.length == 2) {
					if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
						p.sendMessage(MSG.prefix + "Please chose a WorldType.");
					} else {
						p.sendMessage(MSG.prefix + "Bitte wähle ein WorldType aus.");
					}
					return true;
				} else if (args.length == 3) {
					String name = args[1];
					String type = args[2];
					// "default" and "normal" both map to NORMAL, and "biomes" maps to
					// LARGE_BIOMES; any other word lists the types and creates nothing.
					if (type.equalsIgnoreCase("default") || type.equalsIgnoreCase("normal")) {
						createWorld(p, name, WorldType.NORMAL);
					} else if (type.equalsIgnoreCase("flat")) {
						createWorld(p, name, WorldType.FLAT);
					} else if (type.equalsIgnoreCase("biomes")) {
						createWorld(p, name, WorldType.LARGE_BIOMES);
					} else if (type.equalsIgnoreCase("amplified")) {
						createWorld(p, name, WorldType.AMPLIFIED);
					} else {
						// The list prints every WorldType name, including ones none of the
						// keywords above select.
						p.sendMessage("§eFolgende Typen gibt es:");
						for (WorldType types : WorldType.values()) {
							p.sendMessage("§8- §7" + types.getName());
						}
						return false;
					}
				} else {
					p.sendMessage(MSG.useCommand(label, "create <name> <normal|flat|biomes|anplified>"));
					return false;
				}
			} else if (args[0].equalsIgnoreCase("unload")) {
				if (!Data.hasPermission(cs, "system.unload", true)) {
					return true;
				}
				// Counts the worlds handed to Bukkit.unloadWorld for the summary message.
				int unloaded = 0;
				for (World w : Bukkit.getServer().getWorlds()) {
					// The world named "world" (any case) and every world with a player in it stay
					// loaded.
					if (!w.getName().equalsIgnoreCase("world")) {
						if (w.getPlayers().size() == 0) {
							//unload all entitys
							for (Entity en : w.getEntities()) {
								if (!(en instanceof Player)) {
									en.remove();
								}
							}
							// Loaded chunks are unloaded before the world is unloaded with saving
							// enabled.
							for (Chunk c : w.getLoadedChunks()) {
								c.unload();
							}
							unloaded++;
							Bukkit.unloadWorld(w, true);
						}
					}
				}
				if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
					p.sendMessage(MSG.prefix + "§eWorlds Successfully unloaded (" + unloaded + ").");
				} else {
					p.sendMessage(MSG.prefix + "§eWelten Erfolgreich entladen (" + unloaded + ").");
				}
			} else {
				return false;
			}
		} else {
			// A non-player sender is served only with exactly one argument, reload or unload;
			// anything else gets the two usage lines.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (reload == true) {
						if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
							cs.sendMessage(MSG.prefix + MSG.color + MSG.declinecolor
									+ "Please wait until the reload is completed.");
						} else {
							cs.sendMessage(MSG.prefix + MSG.color + MSG.declinecolor
									+ "Bitte warte bis der Reload abgeschlossen ist.");
						}
						return true;
					} else {
						reload = true;
						WorldLoader.loadWorlds();
						// Same delayed rebuild as the player path, with the success message going
						// to this sender.
						Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

							@Override
							public void run() {
								new WorldManager();
								if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
									cs.sendMessage(MSG.prefix + MSG.seccesscolor
											+ "All worlds have been loaded successfully.");
								} else {
									cs.sendMessage(MSG.prefix + MSG.seccesscolor
											+ "Alle Welten wurden erfolgreich geladen.");
								}

								reload = false;
							}
						}, 10L);
					}
				} else if (args[0].equalsIgnoreCase("unload")) {
					int unloaded = 0;
					for (World w : Bukkit.getServer().getWorlds()) {
						if (!w.getName().equalsIgnoreCase("world")) {
							if (w.getPlayers().size() == 0) {
								//unload all entitys
								for (Entity en : w.getEntities()) {
									if (!(en instanceof Player)) {
										en.remove();
									}
								}
								for (Chunk c : w.getLoadedChunks()) {
									c.unload();
								}
								unloaded++;
								Bukkit.unloadWorld(w, true);
								// Each unloaded world is also written to the plugin log.
								Main.getInstance().getLogger().info("world " + w.getName() + " successfully unloaded.");
							}
						}
					}
					cs.sendMessage(MSG.prefix + "§eWorlds successfully unloaded (" + unloaded + ").");
				} else {
					cs.sendMessage(MSG.getUseCommand(label, "reload", "Lade alle welte auf einmal"));
					cs.sendMessage(MSG.getUseCommand(label, "unload", "Unloade alle welte auf einmal"));
				}
			} else {
				cs.sendMessage(MSG.getUseCommand(label, "reload", "Lade alle welte auf einmal"));
				cs.sendMessage(MSG.getUseCommand(label, "unload", "Unloade alle welte auf einmal"));
			}
		}
		return false;
	}

	/**
	 * Resolves both paths with getCanonicalFile, which removes "." and ".." steps; "lobby" becomes
	 * base/lobby and passes, "../plugins" resolves outside the base and fails, and "." resolves to
	 * the base and fails the equality test. An IOException during resolution also yields false.
	 */
	private static boolean isInsideWorldContainer(String name) {
		try {
			File base = Bukkit.getWorldContainer().getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return !target.equals(base) && target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Names failing StringUtil.isAlphanumeric are refused before any world is created.
	 */
	public static void createWorld(Player p, String name, WorldType type) {
		if (!StringUtil.isAlphanumeric(name)) {
			if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
				p.sendMessage(MSG.prefix + MSG.declinecolor + "Please use only letters and numbers.");
			} else {
				p.sendMessage(MSG.prefix + MSG.declinecolor + "Bitte verwende nur Buchstaben und Zahlen.");
			}
			return;
		}
		// Runs only for names that passed the alphanumeric check above, so no path separators or
		// dots reach the world creator.
		World world = Bukkit.createWorld(WorldCreator.name(name).environment(World.Environment.NORMAL)
				.type(type));
		world.setAutoSave(true);
		world.setStorm(false);

		// A flat world spawns at (0,0,0), any other on its highest block at x=0, z=0. The player is
		// sent 5 above the spawn.
		world.setSpawnLocation(0, type == WorldType.FLAT ? 0 : world.getHighestBlockYAt(0, 0), 0);
		// Worked numbers: a flat world spawns at y 0, the player lands at y 5 and bedrock goes at
		// y 4; a normal world whose highest block at x 0, z 0 is at y 64 sends the player to y 69
		// with bedrock at y 68.
		Location loc = world.getSpawnLocation();
		loc.setY(loc.getY() + 5);
		p.teleport(loc);
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.prefix + "The world §e" + name + MSG.color + " was created successfully.");
		} else {
			p.sendMessage(MSG.prefix + "Die Welt §e" + name + MSG.color + " wurde erfolgreich erstellt.");
		}
		// Uses the player's location after the teleport, so the bedrock lands directly under their
		// feet at the new spawn.
		Block feet = p.getLocation().getBlock();
		Block under = feet.getRelative(BlockFace.DOWN);
		under.setType(Material.BEDROCK);
	}

	/**
	 * Like createWorld but with no name check and a spawn fixed at 0,0,0 whatever the type, so the
	 * player lands at y 5 with bedrock at y 4, and the message says project instead of world.
	 */
	public static void createProjectWorld(Player p, String name, WorldType type) {
		World world = Bukkit.createWorld(WorldCreator.name(name).environment(World.Environment.NORMAL)
				.type(type));
		world.setAutoSave(true);
		world.setStorm(false);

		world.setSpawnLocation(0, 0, 0);
		Location loc = world.getSpawnLocation();
		loc.setY(loc.getY() + 5);
		p.teleport(loc);
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.prefix + "The project §e" + name + MSG.color + " was created successfully.");
		} else {
			p.sendMessage(MSG.prefix + "Das Projekt §e" + name + MSG.color + " wurde erfolgreich erstellt.");
		}
		Block feet = p.getLocation().getBlock();
		Block under = feet.getRelative(BlockFace.DOWN);
		under.setType(Material.BEDROCK);
	}

	/**
	 * Sends the same header above and below the usage lines, each line in the configured language.
	 */
	public void sendHelp(String label, Player p) {

		p.sendMessage(MSG.getHeader("§r", "WorldManager"));
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "search", "Shows existing worlds"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "search", "Zeigt bestehende Welten"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "search <World>", "Look for a specific world"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "search <Welt>", "Sucht nach bestimmter Welt"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "whereami", "Shows the current wel"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "whereami", "Zeigt die aktuelle Welt"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "create <World> <Type>", "Create a world"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "create <Welt> <Type>", "Erstelle eine Welt"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "load <World>",
					"Load a world (world automatically loads when entering)"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "load <Welt>",
					"Lade eine Welt (Welt lädt automatisch beim betreten)"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "unload", "Unload all worlds"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "unload", "Entlade alle Welten"));
		}
		if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
			p.sendMessage(MSG.getUseCommand(label, "reload", "Load all worlds at once"));
		} else {
			p.sendMessage(MSG.getUseCommand(label, "reload", "Lade alle welte auf einmal"));
		}

		p.sendMessage(MSG.getHeader("§r", "WorldManager"));
	}
}
