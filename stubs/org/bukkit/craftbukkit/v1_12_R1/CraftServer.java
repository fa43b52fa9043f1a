// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): the server itself and its console.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The working directory is the server folder and the world container. Every line a player or the
 * console sees is printed to out, colour codes left out.
 */
public class CraftServer {

	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, Location> left = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Logger logger = newLogger("");
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin;
	private boolean running;

	public CraftServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			server.console(line);
		}
		server.stop();
	}

	/** Loads the world "world", then loads and enables the plugin named by plugin.yml. */
	public void start() {
		running = true;
		createWorld(new WorldCreator("world"));
		try (InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(yml);
			plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
			plugin.init(description, newLogger("[" + description.getName() + "] "));
		} catch (Exception e) {
			throw new IllegalStateException("plugin.yml could not be loaded", e);
		}
		pluginManager.registerPlugin(plugin);
		plugin.onLoad();
		plugin.setEnabled(true);
	}

	public void stop() {
		if (running) {
			running = false;
			pluginManager.disablePlugin(plugin);
		}
	}

	/** One console line (see the README); afterwards the clock moves on by 20 ticks. */
	public void console(String line) {
		line = line.trim();
		String[] words = line.split(" ");
		if (line.equals("stop")) {
			stop();
			return;
		} else if (words[0].equals("join") && words.length > 1) {
			join(words[1], words.length > 2 && words[2].equals("op"));
		} else if (words[0].equals("quit") && words.length > 1) {
			quit(getPlayer(words[1]));
		} else if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (line.contains(": ")) {
			Player p = getPlayer(line.substring(0, line.indexOf(": ")));
			String text = line.substring(line.indexOf(": ") + 2);
			if (p == null) {
				print("No player named " + line.substring(0, line.indexOf(": ")) + " is online.");
			} else if (text.startsWith("/")) {
				dispatch(p, text.substring(1));
			} else {
				chat(p, text);
			}
		} else if (!line.isEmpty()) {
			print("Unknown line. Use: join <name> [op], quit <name>, <name>: <text or /command>, /<command>, stop");
		}
		scheduler.advance(20);
	}

	/** A player who left and joins again is back where they left, if that world is still loaded. */
	private void join(String name, boolean op) {
		Location at = left.remove(name.toLowerCase());
		if (at == null || !worlds.containsValue(at.getWorld())) {
			at = getWorlds().get(0).getSpawnLocation();
		}
		Player p = new Player(name, at);
		p.setOp(op);
		online.put(name.toLowerCase(), p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, "§e" + name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			print(event.getJoinMessage());
		}
	}

	private void quit(Player p) {
		if (p == null) {
			print("That player is not online.");
			return;
		}
		PlayerQuitEvent event = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
		pluginManager.callEvent(event);
		if (event.getQuitMessage() != null) {
			print(event.getQuitMessage());
		}
		online.remove(p.getName().toLowerCase());
		left.put(p.getName().toLowerCase(), p.getLocation());
	}

	private void chat(Player p, String text) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			String line = String.format(event.getFormat(), p.getDisplayName(), event.getMessage());
			for (Player all : getOnlinePlayers()) {
				all.sendMessage(line);
			}
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		// Only commands of the one loaded plugin are found here; the real server's command map
		// also holds built-in commands such as /help.
		Command command = plugin.isEnabled() ? plugin.getCommand(words[0].toLowerCase()) : null;
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		command.execute(sender, words[0], args);
	}

	/** Prints one line of output, colour codes left out. */
	public void print(String line) {
		out.println(line.replaceAll("(?i)§[0-9a-fk-or]", ""));
	}

	private Logger newLogger(String prefix) {
		Logger log = Logger.getAnonymousLogger();
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print(prefix + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return log;
	}

	/**
	 * A fixed string here; the real server reports the version of the Bukkit API it runs.
	 */
	public String getBukkitVersion() {
		return "1.12.2-R0.1-SNAPSHOT";
	}

	public Logger getLogger() {
		return logger;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/**
	 * A copy taken at the call; the real server returns a read-only view that follows joins and
	 * quits.
	 */
	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	/**
	 * Exact name only, ignoring case; Bukkit.getPlayer on the real server also falls back to an
	 * online name that starts with the given text.
	 */
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	/**
	 * Case-sensitive here, while the real server lowercases the name before looking it up.
	 */
	public World getWorld(String name) {
		return worlds.get(name);
	}

	public File getWorldContainer() {
		return new File(".");
	}

	/** Returns the loaded world of that name, or loads the folder (creating it and its level.dat). */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			// Only the folder and an empty level.dat are made; the real server also generates or
			// reads the world's terrain and data.
			File folder = new File(getWorldContainer(), creator.name());
			try {
				folder.mkdirs();
				new File(folder, "level.dat").createNewFile();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			world = new World(creator.name());
			worlds.put(world.getName(), world);
			pluginManager.callEvent(new WorldLoadEvent(world));
		}
		return world;
	}

	/** Refuses the first world and worlds with players in them. */
	public boolean unloadWorld(World world, boolean save) {
		// No WorldUnloadEvent is fired here, so no listener can cancel the unload as it can on the
		// real server.
		if (world == getWorlds().get(0) || !world.getPlayers().isEmpty()) {
			return false;
		}
		if (save) {
			pluginManager.callEvent(new WorldSaveEvent(world));
		}
		return worlds.remove(world.getName()) != null;
	}
}
