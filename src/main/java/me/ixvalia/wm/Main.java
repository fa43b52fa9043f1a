/*
 * Runs the plugin's lifecycle and holds its settings and managers for other classes, which reach
 * them through the static getInstance. onLoad stores the instance, reads config.yml into fields
 * and asks a remote service for the latest version. onEnable then picks a server-version-specific
 * NMS handler and reports other plugins it finds. Only when the plugin description lists an
 * expected author does it build the managers, bind commands and register listeners; otherwise it
 * disables itself. onDisable saves projects through the project manager, and console text is
 * English when the configured language contains en_US and German otherwise.
 */
package me.ixvalia.wm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Commands.ClearCommand;
import me.ixvalia.wm.Commands.FlyCommand;
import me.ixvalia.wm.Commands.GameModeCommand;
import me.ixvalia.wm.Commands.InvseeCommand;
import me.ixvalia.wm.Commands.RenameCommand;
import me.ixvalia.wm.Commands.SkullCommand;
import me.ixvalia.wm.Commands.TeamchatCommand;
import me.ixvalia.wm.Commands.TeleportCommand;
import me.ixvalia.wm.Commands.TimeCommand;
import me.ixvalia.wm.Commands.VanishCommand;
import me.ixvalia.wm.Configuration.SettingsManager;
import me.ixvalia.wm.Language.Utils.PlayerData.PlayerDataManager;
import me.ixvalia.wm.Manager.Commands.ProjectCommand;
import me.ixvalia.wm.Manager.Commands.WarpCommand;
import me.ixvalia.wm.Manager.Commands.WorldCommand;
import me.ixvalia.wm.Manager.ExaPermissions.Groups.Commands.PermissionsCommand;
import me.ixvalia.wm.Manager.ExaPermissions.Groups.GroupManager;
import me.ixvalia.wm.Manager.ExaPermissions.Permissions.WorldPermsManager;
import me.ixvalia.wm.Manager.Listener.BlockWorldJoinListener;
import me.ixvalia.wm.Manager.Listener.PlayerChangedWorldListener;
import me.ixvalia.wm.Manager.Listener.PlayerTeleportListener;
import me.ixvalia.wm.Manager.ProjectManager;
import me.ixvalia.wm.Manager.WarpManager;
import me.ixvalia.wm.Manager.WorldManager;
import me.ixvalia.wm.Versions.NMS;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Set in onLoad and read everywhere through getInstance; null before onLoad runs.
	 */
	private static Main instance;
	
	private ProjectManager pm;
	private WarpManager wm;
	
	private WorldManager worldm;

	private PlayerDataManager pDManager;

	private SettingsManager sm;
	private WorldPermsManager wpm;
	private GroupManager gm;


	
	/**
	 * Stays false when the update check throws.
	 */
	private boolean updateAvailable = false;

	private File configFile;
	private YamlConfiguration configCfg;


	private boolean isCustomMessages;

	private String consolenLanguage;

	private boolean worldSaving;

	/**
	 * Compared against the configured language with contains, so any value that includes en_US
	 * gives English console output and every other value gives German.
	 */
	public static String de = "de_DE";
	public static String en = "en_US";

	private boolean enableProjectConsoleOutput;
	private boolean enableWorldConsoleOutput;
	private boolean enableWarpConsoleOutput;

	private boolean enableChat;
	private String chatFormat;
	private String joinMessage;
	private String quitMessage;

	private boolean enableScoreboard;
	private String scoreboardDisplayname;
	private List<String> scoreboardContent;

	private Plugin plugin;
	private NMS nmsHandler;

	
	@Override
	public void onLoad()
	{
		// The instance is set before loadConfig and checkForUpdates because checkForUpdates reads
		// the current version through getInstance().
		instance = this; //setup the instace
		
		loadConfig(); //load the config
		
		//check for updates
		try {
			// A blocking network read; any failure, including a null or non-numeric version
			// string, is printed and leaves updateAvailable false.
			updateAvailable = checkForUpdates();
		}catch(Exception e) {
			e.printStackTrace();
		}
		//get the plugin
		plugin = Bukkit.getServer().getPluginManager().getPlugin(getDescription().getName());

	}
	
	@Override
	public void onEnable()
	{
        //Get the version of bukkit
		String packageName = getServer().getClass().getPackage().getName();
		// The last package segment of the server class names the build, e.g.
		// org.bukkit.craftbukkit.v1_12_R1 gives v1_12_R1.
		String version = packageName.substring(packageName.lastIndexOf('.') + 1);

		//Trying to get support for the version
		try {

			// Each supported build needs a class me.ixvalia.wm.Versions.<build>.NMSHandler with
			// a public no-arg constructor. If it is missing, the catch below disables the plugin.
			final Class<?> clazz = Class.forName("me.ixvalia.wm.Versions." + version + ".NMSHandler");

			// A class that exists but does not implement NMS leaves nmsHandler null, and enabling
			// carries on.
			if (NMS.class.isAssignableFrom(clazz)) {
				this.setNmsHandler((NMS) clazz.getConstructor().newInstance());
			}

		} catch (final Exception e) {
			e.printStackTrace();

			//Tell console
			this.getLogger().severe("Could not find support for this CraftBukkit version.");
			this.getLogger().info("Check for updates at URL HERE");

			setEnabled(false); //disable plugin to prevent errors

			if(getConsolenLanguage().contains(en))
			{
				Data.warning("No support for their current CraftBukkit version (" + version + ") could be found.");
				Data.warning("Please change your CraftBukkit version to a compatible one or inform the developer.");
			} else
			{
				Data.warning("Es konnte kein Support für ihre aktuelle CraftBukkit Version (" + version + ") gefunden werden");
				Data.warning("Bitte wechseln sie ihr CraftBukkit Version auf eine kompatible oder informieren sie den Entwickler.");
			}

			Bukkit.getServer().getPluginManager().disablePlugin(plugin); //disable plugin
			return;
		}
		this.getLogger().info("Loading support for " + version + " craftbukkit version");

		// This prints a reload note between blank lines.
		printReloadNote();

		// The else-if chain reports only the first match, so the Multiverse-Core warning shows
		// only when neither permission plugin is present.
		if(getServer().getPluginManager().getPlugin("ExaPermission") != null)
		{
			if(getConsolenLanguage().contains(en)) {Data.debug("§aA permission system was found (ExaPermission).");}
			else Data.debug("§aEin Permissions System wurde gefunden (ExaPermission).");
		} else if(getServer().getPluginManager().getPlugin("PermissionsEx") != null)
		{
			if(getConsolenLanguage().contains(en))
				Data.debug("§aA permission system was found (PermissionsEx).");
			else
				Data.debug("§aEin Permissions System wurde gefunden (PermissionsEx).");
		} else if(getServer().getPluginManager().getPlugin("Multiverse-Core") != null)
		{
			if(getConsolenLanguage().contains(en))
				Data.warning("Another world manager was found (Multiverse-Core). Please remove it to prevent conflicts.");
			else
				Data.warning("Ein weiterer Worldmanager wurde gefunden (Multiverse-Core). Bitte entferne es, um Konflikte vorzubeugen.");

		}

		// plugin was looked up by name in onLoad; from here on it is this instance.
		plugin = this;

		// Setup runs only when the description's author list contains one expected name; a missing
		// list or any other list disables the plugin instead.
		if(plugin.getDescription().getAuthors() != null) {
			if(plugin.getDescription().getAuthors().contains("ExampleAuthor")) {
				// The settings manager is created in either message mode, but its config and MSG
				// are loaded only for custom messages.
				sm = new SettingsManager();
				if(isCustomMessages)
				{
					getSettingsManager().loadConfig();
					MSG.setup();
					if(getConsolenLanguage().contains(en))
						Data.debug("Custom messages are loaded.");
					else
						Data.debug("Es werden benutzerdefinierte Nachrichten geladen.");
				} else
				{
					if(getConsolenLanguage().contains(en))
						Data.debug("Regular messages are used.");
					else
						Data.debug("Es werden regulaere Nachrichten benutzt.");
				}
				
				// Managers are created only in this branch, so their getters return null until it
				// has run.
				worldm = new WorldManager();
				pm = new ProjectManager();
				wm = new WarpManager();
				wpm = new WorldPermsManager();
				gm = new GroupManager();
				// Of these managers, only the group manager has load called here.
				gm.load();
				
				getCommand("wm").setExecutor(new WorldCommand());
				getCommand("pm").setExecutor(new ProjectCommand());
				getCommand("warp").setExecutor(new WarpCommand());
				
				// tp and tpall each get their own TeleportCommand instance.
				getCommand("tp").setExecutor(new TeleportCommand());
				getCommand("tpall").setExecutor(new TeleportCommand());
				
				getCommand("gm").setExecutor(new GameModeCommand());
				getCommand("fly").setExecutor(new FlyCommand());
				getCommand("clear").setExecutor(new ClearCommand());
				getCommand("invsee").setExecutor(new InvseeCommand());
				getCommand("rename").setExecutor(new RenameCommand());
				getCommand("skull").setExecutor(new SkullCommand());
				getCommand("time").setExecutor(new TimeCommand());
				getCommand("vanish").setExecutor(new VanishCommand());
				getCommand("teamchat").setExecutor(new TeamchatCommand());
				getCommand("perms").setExecutor(new PermissionsCommand());

				PluginManager pluginManager = getServer().getPluginManager();
				
				pluginManager.registerEvents(this, this);
				pluginManager.registerEvents(new PlayerTeleportListener(), this);

				// Bauserver reads Main.getInstance() in its constructor, which onLoad has already
				// set by now.
				pluginManager.registerEvents(new Bauserver(), this);
				pluginManager.registerEvents(new BlockWorldJoinListener(), this);
				// These GroupManager and InvseeCommand objects are new ones, separate from gm and
				// from the invsee command executor.
				pluginManager.registerEvents(new GroupManager(), this);
				pluginManager.registerEvents(new PlayerChangedWorldListener(), this);
				pluginManager.registerEvents(new InvseeCommand(), this);
				//Loading successful message
				if (getConsolenLanguage().contains(en)) {
					Data.debug("§a" + getDescription().getName() + " was loaded successfully");
				} else {
					Data.debug("§a" + getDescription().getName() + " wurde erfolgreich geladen");
				}
				
				// updateAvailable comes from onLoad; the current version is printed only when no
				// newer one was reported.
				if(updateAvailable) //if theres an update tell the user
				{
					if(getConsolenLanguage().contains(en)) {
						Data.debug("");
						Data.debug("§3(!) A new version is available");
						Data.debug("§3(!) https://www.spigotmc.org/resources/wpm-v1-0-world-project-manager.54906/");
						Data.debug("");
					}else {
						Data.debug("");
						Data.debug("§3(!) Eine neue Version ist verfuegbar");
						Data.debug("§3(!) https://www.spigotmc.org/resources/wpm-v1-0-world-project-manager.54906/");
						Data.debug("");
					}
				}else if(getConsolenLanguage().contains(en))
				{
					Data.debug("§aThis plugin is up-to-date (v" + getDescription().getVersion() + ")");
				} else
				{
					Data.debug("§aDas plugin ist up-to-date (v" + getDescription().getVersion() + ")");
				}

			} else {
				if(getConsolenLanguage().contains(en))
				{
					Data.warning("(!) This plugin was shut down due to counterfeiting attempts.");
					Data.warning("(!) Please bring the plugin.yml in original condition.");
				} else
				{
					Data.warning("(!) Dieses Plugin wurde aufgrund Fälschungsversuche wieder heruntergefahren.");
					Data.warning("(!) Bitte bringen Sie die plugin.yml in Originalzustand.");
				}
				Bukkit.getPluginManager().disablePlugin(plugin);
				}
		}else {
			Bukkit.getPluginManager().disablePlugin(plugin);
			}
		
	}
	
	@Override
	public void onDisable()
	{
		// A plugin that disabled itself before its managers were made has no projects to save.
		if(getProjectManager() != null)
			getProjectManager().onDisable();
		// getConsolenLanguage falls back to en_US if unset, so this message works even after an
		// early disable.
		if(getConsolenLanguage().contains(en))
			Data.debug("§a" + getDescription().getName() + " has just been unloaded successfully");
		else
			Data.debug("§a" + getDescription().getName() + " wurde erfolgreich entladen");
	}
	
	public static Main getInstance()
	{
		return instance;
	}
	
	public ProjectManager getProjectManager()
	{
		return pm;
	}
	
	public WarpManager getWarpManager()
	{
		return wm;
	}
	
	public WorldManager getWorldManager()
	{
		return worldm;
	}
	
	public SettingsManager getSettingsManager()
	{
		return sm;
	}

	public WorldPermsManager getWorldPerms()
	{
		return wpm;
	}
	
	public GroupManager getGroupManager()
	{
		return gm;
	}

	public PlayerDataManager getPlayerDataManager(){return pDManager;}

	//################ CONFIG ##################//

	private void loadConfig()
	{
		// The file lives in the plugin's data folder; a missing one is created empty, and if
		// creation throws, loading still goes on.
		configFile = new File(getDataFolder(), "config.yml");

		if(!configFile.exists())
		{
			try {
				configFile.createNewFile();
			}catch(IOException e){}
		}
		configCfg = YamlConfiguration.loadConfiguration(configFile);

		configCfg.options().header("-------------------------------------------------------------------\n" +
				"        -<>- The easiest way to manage your buildserver -<>-       \n" +
				"    -<>- Created by an ex architect who knows how to do it -<>-    \n" +
				"-------------------------------------------------------------------\n" +
				"\n 'enableCustomMessages' -> Enable this, to set yout custom messages, in your language." +
				"\n 'consoleLanguage' -> Chose betweed de_DE and en_US to understand errors and the whole console outout." +
				"\n 'worldSaving' -> Activate this for automatically saving the worlds.\n");

		// addDefault combined with copyDefaults(true) writes missing keys into the file on save
		// while keeping the values the user already set.
		configCfg.addDefault("enableCustomMessages", false);
		configCfg.addDefault("consoleLanguage", en);
		configCfg.addDefault("worldSaving", true);

		configCfg.addDefault("enableChat", true);

		configCfg.addDefault("enableProjectConsoleOutput", true);
		configCfg.addDefault("enableWorldConsoleOutput", true);
		configCfg.addDefault("enableWarpConsoleOutput", true);


		// The default chat format embeds MSG.prefixsplitter as it stands during onLoad, before
		// MSG.setup runs in onEnable; its placeholders are filled per message by Bauserver.
		configCfg.addDefault("chatFormat", "§7[§c%time%§7] (%world%§7)§8 " + MSG.prefixsplitter + " %color%%pname%§8:§r");
		configCfg.addDefault("joinMessage", "§e%pname% hat den Bauserver betreten.");
		configCfg.addDefault("quitMessage", "§e%pname% hat den Bauserver verlassen.");

		configCfg.addDefault("scoreboard.enableScoreboard", true);
		configCfg.addDefault("scoreboard.displayname", "§4§lProject - Manager");

		configCfg.options().copyDefaults(true);

		try {
			configCfg.save(configFile);
		}catch (IOException e)
		{
		}

		// Values are copied into fields once, so edits to config.yml take effect only on the next
		// load.
		setCustomMessages(configCfg.getBoolean("enableCustomMessages"));
		setConsoleLanguage(configCfg.getString("consoleLanguage"));
		setWorldSaving(configCfg.getBoolean("worldSaving"));

		setEnableChat(configCfg.getBoolean("enableChat"));

		setEnableProjectConsoleOutput(configCfg.getBoolean("enableProjectConsoleOutput"));
		setEnableWorldConsoleOutput(configCfg.getBoolean("enableWorldConsoleOutput"));
		setEnableWarpConsoleOutput(configCfg.getBoolean("enableWarpConsoleOutput"));

		setChatFormat(configCfg.getString("chatFormat"));
		setJoinMessage(configCfg.getString("joinMessage"));
		setQuitMessage(configCfg.getString("quitMessage"));

		getLogger().info("Using custom messages: " + isCustomMessages());
		if(getConsolenLanguage() == null)
			setConsoleLanguage(en);
		getLogger().info("Using console language: " + getConsolenLanguage());

		setEnableScoreboard(configCfg.getBoolean("scoreboard.enableScoreboard"));
		setScoreboardDisplayname(configCfg.getString("scoreboard.displayname"));

	}

	//################ CONFIG ##################//

	private void printReloadNote()
	{
		Bukkit.getConsoleSender().sendMessage("");
		getLogger().info("CraftBukkit " + getServer().getBukkitVersion() + " server succsessfuly reloaded");

		Bukkit.getConsoleSender().sendMessage("");
	}

	private boolean checkForUpdates() throws Exception
	{
		// address
		URL checkURL = new URL("https://api.spigotmc.org/legacy/update.php?resource=54906");
		URLConnection con = checkURL.openConnection();

		// get new version available on spigot
		String newVersion;
		// Only the first line of the response is taken as the latest version; try-with-resources
		// closes the reader even when reading fails.
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
			newVersion = reader.readLine();
		}


		// compare versions
		if (this.versionCompare(newVersion, getInstance().getDescription().getVersion()) == 1) {
			// True only when the remote version is strictly newer; an equal or older one gives
			// false.
			return true;
		} else{
			return false;
		}
	}

	/**
	 * Returns 1, 0 or -1 by skipping equal leading segments and comparing the first differing pair
	 * as integers. 1.2.10 vs 1.2.9 stops at index 2 and gives 1 because 10 > 9. When one version
	 * is a prefix of the other the longer wins, so 1.2 vs 1.2.0 gives -1. A non-numeric differing
	 * segment throws NumberFormatException.
	 */
	private int versionCompare(String firstVersion, String secondVersion) {
		// compare 2 spigot format versions

		String[] vals1 = firstVersion.split("\\.");

		String[] vals2 = secondVersion.split("\\.");

		int i = 0;

		// while is equal - advance
		while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]))
			i++;

		// compare
		if (i < vals1.length && i < vals2.length) {

			// int implementation of compareTo
			int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
			return Integer.signum(diff);
		}
		// Reached when one array ran out first; equal lengths give 0.
		return Integer.signum(vals1.length - vals2.length);



	}

	public NMS getNmsHandler() {
		return nmsHandler;
	}

	public void setNmsHandler(NMS nmsHandler) {
		this.nmsHandler = nmsHandler;
	}

	public boolean isCustomMessages() {
		return isCustomMessages;
	}

	/**
	 * Returns the value it stored, as setConsoleLanguage does.
	 */
	public boolean setCustomMessages(boolean messages) {
		this.isCustomMessages = messages;
		return messages;

	}

	public String getConsolenLanguage() {

		// Defaults lazily to en_US with a console warning, so callers never get null; the warning
		// shows again only if the language is later set back to null.
		if(consolenLanguage == null) {
			setConsoleLanguage(en);
			Data.warning("(!) Please chose between de_DE and en_US. For other translations please contact the author.");
		}

		return consolenLanguage;
	}

	public String setConsoleLanguage(String language) {
		this.consolenLanguage = language;
		return language;
	}


	/**
	 * Read by Bauserver on each world save; false turns that world's auto-save off.
	 */
	public boolean isWorldSaving() {
		return worldSaving;
	}

	public void setWorldSaving(boolean worldSaving) {
		this.worldSaving = worldSaving;
	}

	/**
	 * Read by Bauserver on every chat message; when false, the chat handler leaves the event
	 * untouched.
	 */
	public boolean isEnableChat() {
		return enableChat;
	}

	public void setEnableChat(boolean enableChat) {
		this.enableChat = enableChat;
	}

	/**
	 * Any %time%, %world%, %color% and %pname% in this format are filled per message by Bauserver.
	 */
	public String getChatFormat() {
		return chatFormat;
	}

	public void setChatFormat(String chatFormat) {
		this.chatFormat = chatFormat;
	}

	/**
	 * Bauserver replaces %pname% in the join and quit messages with the player's name.
	 */
	public String getJoinMessage() {
		return joinMessage;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}


	public boolean isEnableProjectConsoleOutput() {
		return enableProjectConsoleOutput;
	}

	public void setEnableProjectConsoleOutput(boolean enableProjectConsoleOutput) {
		this.enableProjectConsoleOutput = enableProjectConsoleOutput;
	}

	public boolean isEnableWorldConsoleOutput() {
		return enableWorldConsoleOutput;
	}

	public void setEnableWorldConsoleOutput(boolean enableWorldConsoleOutput) {
		this.enableWorldConsoleOutput = enableWorldConsoleOutput;
	}

	public boolean isEnableWarpConsoleOutput() {
		return enableWarpConsoleOutput;
	}

	public void setEnableWarpConsoleOutput(boolean enableWarpConsoleOutput) {
		this.enableWarpConsoleOutput = enableWarpConsoleOutput;
	}

	public String getScoreboardDisplayname() {
		return scoreboardDisplayname;
	}

	public void setScoreboardDisplayname(String scoreboardDisplayname) {
		this.scoreboardDisplayname = scoreboardDisplayname;
	}

	public boolean isEnableScoreboard() {
		return enableScoreboard;
	}

	public void setEnableScoreboard(boolean enableScoreboard) {
		this.enableScoreboard = enableScoreboard;
	}

	public List<String> getScoreboardContent() {
		return scoreboardContent;
	}

	public void setScoreboardContent(List<String> scoreboardContent) {
		this.scoreboardContent = scoreboardContent;
	}

}
