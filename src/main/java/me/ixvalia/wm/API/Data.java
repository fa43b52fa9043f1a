/*
 * Static helpers shared by command code: console warnings, checks for player-only and
 * permission-guarded commands, and a broadcast to staff. _timeout holds per-player cooldown end
 * times in milliseconds and is read and written by MSG.sendMessageWithCooldown.
 */
package me.ixvalia.wm.API;

import java.util.HashMap;
import java.util.UUID;

import me.ixvalia.wm.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Data {
    public static HashMap<UUID, Long> _timeout = new HashMap<>();

    public static void debug(String message) {
        Main.getInstance().getNmsHandler().debug(message);
    }

    public static void warning(String message) {
        Bukkit.getConsoleSender().sendMessage("§cWARNING: " + message);
    }

    public static boolean isPlayer(CommandSender sender, boolean sendMessage) {
        if (sender instanceof Player) {
            return true;
        }
        if (sendMessage) {
            sender.sendMessage(MSG.notPlayer());
        }
        return false;
    }

    public static boolean hasPermission(CommandSender sender, String permission, boolean sendMessage) {
        // Non-player senders such as the console skip the check and always get true.
        if (sender instanceof Player) {
            Player p = (Player)sender;
            // Operators always pass. A null permission fails for everyone else.
            if (p.isOp() || permission != null && p.hasPermission(permission)) {
                return true;
            }
            if (sendMessage) {
                p.sendMessage(MSG.noPermission);
                return false;
            }
            return false;
        }
        return true;
    }

    public static void allAdminsOnline(String prefixhex, String prefix, String message) {
        for(Player p : Bukkit.getOnlinePlayers()) {
           // Only players with system.adminbroadcast receive the line, which starts with the
           // prefix built from the given colour and name.
           if (p.hasPermission("system.adminbroadcast"))
            p.sendMessage(MSG.getPrefix(prefixhex, prefix) + message);
        }
    }
}
