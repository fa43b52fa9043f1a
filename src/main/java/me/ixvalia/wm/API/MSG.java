/*
 * Holds the plugin's chat texts and colours as shared static fields. The static initializer fills
 * German defaults when the class loads. setup() then replaces part of them from the settings
 * manager if custom messages are enabled, so it needs Main's settings manager to exist. The small
 * methods join the current prefix with a stored text, so a change made by setup() shows up in
 * later calls.
 */
package me.ixvalia.wm.API;

import java.text.DecimalFormat;

import me.ixvalia.wm.Configuration.SettingsManager;
import me.ixvalia.wm.Main;

import org.bukkit.entity.Player;

public class MSG {
    public static SettingsManager sm;
    public static String color;
    public static String pcolor;
    public static String namecolor;
    public static String declinecolor;
    public static String seccesscolor;
    public static String prefixname;
    public static String prefixsplitter;
    public static String empty;
    public static String prefix;
    public static String noPermission;
    public static String noDatabaseConnection;
    public static String player_not_in_Database;
    public static String playerNotOnline;
    public static String notAOption;
    public static String isTeamler;
    public static String neverOnline;
    public static String notANumber;
    public static String notPlayer;
    public static String symbol1;
    public static String symbol2;
    public static String symbol3;
    public static String symbol4;
    public static String symbol5;
    public static String symbol6;

    /**
     * noDatabaseConnection, player_not_in_Database, empty and the symbols are never reassigned
     * here; they keep the defaults built with the default prefix.
     */
    public static void setup() {
        sm = Main.getInstance().getSettingsManager();
        if (Main.getInstance().isCustomMessages()) {
            color = sm.getColor();
            pcolor = sm.getPcolor();
            namecolor = sm.getNamecolor();
            seccesscolor = sm.getSeccesscolor();
            declinecolor = sm.getDeclinecolor();
            prefixsplitter = sm.getPrefixsplitter();
            prefix = sm.getPrefix();
            prefixname = sm.getPrefixname();
            // noPermission is sent as is by Data.hasPermission, so a configured value carries no
            // added prefix, unlike the texts wrapped by the methods below.
            noPermission = sm.getNoPermission();
            playerNotOnline = sm.getPlayerNotOnline();
            notAOption = sm.getNotAOption();
            isTeamler = sm.getIsTeamler();
            neverOnline = sm.getNeverOnline();
            notANumber = sm.getNotANumber();
            notPlayer = sm.getNotPlayer();
        }
    }

    public static String useCommand(String label, String args) {
        return prefix + "Bitte benutze: /" + label + " " + args;
    }

    public static String playerNotOnline(String player) {
        return prefix + playerNotOnline;
    }

    /**
     * Colours a name and switches back to the normal text colour: with the defaults, "Steve" gives
     * "§6Steve§7".
     */
    public static String name(Object name) {
        return namecolor + name + color;
    }

    public static String notAOption() {
        return prefix + notAOption;
    }

    public static String isTeamler() {
        return prefix + isTeamler;
    }

    public static String neverOnline() {
        return prefix + neverOnline;
    }

    public static String notANumber() {
        return prefix + notANumber;
    }

    public static String getHeader(String prefix, String string) {
        return "§7§l[] §8§m==§7§m==§r§m=§7§m==§8§m==§8§l[ " + prefix + string + " §8§l]§m==§7§m==§r§m=§7§m==§8§m==§7§l []";
    }

    public static String getUseCommand(String cmd, String args, String description) {
        return "§8§m|§r §8/§7" + cmd + " §e" + args + " §8| §7" + description;
    }

    public static String getFormattedString(Object i, String all, String one) {
        // Only an Integer equal to 1 picks the singular; a Long 1L or a Double 1.0 does not equal
        // Integer 1, so they get the plural form.
        if (i.equals(1)) {
            return one;
        }
        return all;
    }

    public static String notPlayer() {
        return prefix + notPlayer;
    }

    public static void sendMessageWithCooldown(Player p, String ... message) {
        // nothing is sent while the player's cooldown is still running
        if (Data._timeout.containsKey(p.getUniqueId()) && Data._timeout.get(p.getUniqueId()) > System.currentTimeMillis()) {
            return;
        }
        // All given lines go out together, and only the first call in each window sends anything.
        // Calls during the cooldown are dropped, not queued.
        for (String s : message) {
            p.sendMessage(s);
        }

        // The window starts after sending and lasts 2500 ms. A call 1000 ms later is dropped; one
        // 3000 ms later sends again.
        Data._timeout.put(p.getUniqueId(), System.currentTimeMillis() + 2500L);
    }

    public static String getPrefix(String hex, String prefix) {
        // With the default splitter, ("§c", "Admin") gives "§cAdmin §8❘ §7".
        return hex + prefix + " §8" + prefixsplitter + " " + "§7";
    }

    public static String asString(int l) {
        // Groups thousands with the default locale's separator, for example 1234567 as "1,234,567"
        // in an English locale.
        return new DecimalFormat("#,###").format(l);
    }

    public static void sendClick(Player p, String text, String showtext, String command, String vortext) {
        Main.getInstance().getNmsHandler().sendClick(p, text, showtext, command, vortext);
    }

    static {
        color = "§7";
        pcolor = "§e§l";
        namecolor = "§6";
        declinecolor = "§c";
        seccesscolor = "§a";
        prefixname = "WPM";
        prefixsplitter = "❘";
        empty = " ";
        // Built from the fields set just above, so these lines must stay in this order. The lines
        // that follow embed this prefix at class load.
        prefix = pcolor + prefixname + " §8" + prefixsplitter + color + " ";
        noPermission = prefix + "§cDu besitzt keine ausreichenden Rechte.";
        noDatabaseConnection = prefix + "§cDieser Server hat derzeit keine Verbindungen zu unseren Datenbanken";
        player_not_in_Database = prefix + "§cDieser Spieler wurde nicht in unserer Datenbank gefunden.";
        playerNotOnline = "Der Spieler ist nicht online.";
        notAOption = "Diese Option existiert nicht.";
        isTeamler = "Du kannst als Teamler diesen Befehl nicht ausführen.";
        neverOnline = "Dieser Spieler war noch nicht auf dem Server.";
        notANumber = "Das ist keine Zahl.";
        notPlayer = "Dies ist kein fucking Consolen Befehl.";
        symbol1 = "•";
        symbol2 = "‣";
        symbol3 = "✪";
        symbol4 = "✦";
        symbol5 = "➥";
        symbol6 = "➦";
    }
}
