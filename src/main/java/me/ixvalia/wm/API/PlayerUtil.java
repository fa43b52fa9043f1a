/*
 * Player helpers: clears a sender's chat and switches one player's visibility for one viewer or
 * for all online players. Each visibility call first checks canSee, so it only acts when the state
 * would change. _valid is a shared list of names that isValid treats as excluded.
 */
package me.ixvalia.wm.API;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerUtil {
    public static ArrayList<String> _valid = new ArrayList<String>();

    public static void clearChat(CommandSender cs) {
        // 200 empty lines push earlier messages out of the visible chat area.
        for (int i = 0; i < 200; i++) {
            cs.sendMessage("");
        }
    }

    public static boolean isValid(Player player) {
        // A listed name makes the player invalid. Every player whose name is not in the list
        // counts as valid.
        if (_valid.contains(player.getName())) {
            return false;
        }
        return true;
    }

    public static Player getPlayer(String name) {
        return Bukkit.getPlayer(name);
    }

    public static void hidePlayer(Player p, Player toHide) {
        if (!p.canSee(toHide)) {
            return;
        }
        p.hidePlayer(toHide);
    }

    public static void hideAll(Player toHide) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!p.canSee(toHide)) {
                continue;
            }
            p.hidePlayer(toHide);
        }
    }

    public static void showPlayer(Player p, Player toShow) {
        if (p.canSee(toShow)) {
            return;
        }
        p.showPlayer(toShow);
    }

    public static void showAll(Player toShow) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.canSee(toShow)) {
                continue;
            }
            p.showPlayer(toShow);
        }
    }
}
