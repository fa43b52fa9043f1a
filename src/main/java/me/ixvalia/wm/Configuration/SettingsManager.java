/*
 * Loads the chat prefix, colours and message texts from messages.yml in the plugin's data folder
 * and keeps them in fields that are read through getters. Loading runs in two passes. The first
 * pass writes and reads the colour, splitter and prefix-name defaults. The second pass builds the
 * prefix default from those values and adds the message defaults, and the file is saved after each
 * pass. Values already in the file win over the defaults, because copyDefaults only fills in
 * missing keys.
 */
package me.ixvalia.wm.Configuration;

import java.io.File;
import java.io.IOException;

import me.ixvalia.wm.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsManager {
	
	/**
	 * The whole prefix with its colour codes included, ending with the text colour and a space.
	 */
	private String prefix;
	private String prefixname;
	private String prefixsplitter;
	
	private String color;
	private String pcolor;
	private String namecolor;
	/**
	 * Filled from the key successcolor, not from a key spelled like this field.
	 */
	private String seccesscolor;
	private String declinecolor;
	
	private String noPermission;
	private String playerNotOnline;
	private String notAOption;
	private String isTeamler;
	private String neverOnline;
	private String notANumber;
	private String notPlayer;
	
	public void loadConfig() {
		File file = new File(Main.getInstance().getDataFolder(), "messages.yml");
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		String syn = "message.";
		
		cfg.addDefault(syn + "color", "&7");
		cfg.addDefault(syn + "pcolor", "&e&l");
		cfg.addDefault(syn + "namecolor", "&6");
		cfg.addDefault(syn + "successcolor", "&a");
		cfg.addDefault(syn + "declinecolor", "&c");
		cfg.addDefault(syn + "prefixsplitter", "❘");
		cfg.addDefault(syn + "prefixname", "WPM");
		
		// Saving here writes out any missing keys so server owners can edit them. If saving fails,
		// only the stack trace is printed and the defaults still apply from memory.
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Colours are stored with & codes and translated to § codes here, so "&e&l" becomes
		// "§e§l".
		setColor(ChatColor.translateAlternateColorCodes('&', cfg.getString(syn + "color")));
		setPcolor(ChatColor.translateAlternateColorCodes('&', cfg.getString(syn + "pcolor")));
		setNamecolor(ChatColor.translateAlternateColorCodes('&', cfg.getString(syn + "namecolor")));
		setSeccesscolor(ChatColor.translateAlternateColorCodes('&', cfg.getString(syn + "successcolor")));
		setDeclinecolor(ChatColor.translateAlternateColorCodes('&', cfg.getString(syn + "declinecolor")));
		setPrefixsplitter(cfg.getString(syn + "prefixsplitter"));
		setPrefixname(cfg.getString(syn + "prefixname"));
		
		// With the defaults the prefix becomes "§e§lWPM" + " §8" + "❘" + "§7" + " ", which is
		// "§e§lWPM §8❘§7 ". The splitter is not translated, so any & codes in it stay as plain
		// text. This is only a default, so once prefix is in the file, later edits to the colours
		// or name no longer change it unless the prefix entry is removed.
		cfg.addDefault(syn + "prefix", ChatColor.translateAlternateColorCodes('&', getPcolor() + getPrefixname())
				+ ChatColor.translateAlternateColorCodes('&', " &8") + getPrefixsplitter() + getColor() + " ");
		
		// These defaults already use § codes and are read back without translation, so & codes
		// typed into these entries are shown as plain text.
		cfg.addDefault(syn + "noPermission", "§cDu besitzt keine ausreichenden Rechte.");
		cfg.addDefault(syn + "playerNotOnline", "§cDer Spieler ist nicht online.");
		cfg.addDefault(syn + "notAOption", "§cDiese Option existiert nicht.");
		cfg.addDefault(syn + "isTeamler", "§cDu kannst als Teamler diesen Befehl nicht ausführen.");
		cfg.addDefault(syn + "neverOnline", "§cDieser Spieler war noch nicht auf dem Server.");
		cfg.addDefault(syn + "notANumber", "§cDas ist keine Zahl.");
		cfg.addDefault(syn + "notPlayer", "§cDies ist kein fucking Consolen Befehl.");
		
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Read after the second save, so any entry missing from the file gets the default just
		// added above.
		setPrefix(cfg.getString(syn+"prefix"));
		setNoPermission(cfg.getString(syn+"noPermission"));
		setPlayerNotOnline(cfg.getString(syn+"playerNotOnline"));
		setNotAOption(cfg.getString(syn+"notAOption"));
		setIsTeamler(cfg.getString(syn+"isTeamler"));
		setNeverOnline(cfg.getString(syn+"neverOnline"));
		setNotANumber(cfg.getString(syn+"notANumber"));
		setNotPlayer(cfg.getString(syn+"notPlayer"));
	}
	
	/*
	 *             ___________
	 *        ____| SETTERS & |____
	 *      ===== | GETTERS   | ====
	 *            |___________|
	 */
	public String getNotPlayer() {
		return notPlayer;
	}

	public void setNotPlayer(String notPlayer) {
		this.notPlayer = notPlayer;
	}

	public String getNotANumber() {
		return notANumber;
	}

	public void setNotANumber(String notANumber) {
		this.notANumber = notANumber;
	}

	public String getNeverOnline() {
		return neverOnline;
	}

	public void setNeverOnline(String neverOnline) {
		this.neverOnline = neverOnline;
	}

	public String getIsTeamler() {
		return isTeamler;
	}

	public void setIsTeamler(String isTeamler) {
		this.isTeamler = isTeamler;
	}

	public String getNotAOption() {
		return notAOption;
	}

	public void setNotAOption(String notAOption) {
		this.notAOption = notAOption;
	}

	public String getPlayerNotOnline() {
		return playerNotOnline;
	}

	public void setPlayerNotOnline(String playerNotOnline) {
		this.playerNotOnline = playerNotOnline;
	}

	public String getNoPermission() {
		return noPermission;
	}

	public void setNoPermission(String noPermission) {
		this.noPermission = noPermission;
	}

	public String getSeccesscolor() {
		return seccesscolor;
	}

	public void setSeccesscolor(String seccesscolor) {
		this.seccesscolor = seccesscolor;
	}

	public String getNamecolor() {
		return namecolor;
	}

	public void setNamecolor(String namecolor) {
		this.namecolor = namecolor;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPcolor() {
		return pcolor;
	}

	public void setPcolor(String pcolor) {
		this.pcolor = pcolor;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPrefixsplitter() {
		return prefixsplitter;
	}

	public void setPrefixsplitter(String prefixsplitter) {
		this.prefixsplitter = prefixsplitter;
	}

	public String getPrefixname() {
		return prefixname;
	}

	public void setPrefixname(String prefixname) {
		this.prefixname = prefixname;
	}

	public String getDeclinecolor() {
		return declinecolor;
	}

	public void setDeclinecolor(String declinecolor) {
		this.declinecolor = declinecolor;
	}

}
