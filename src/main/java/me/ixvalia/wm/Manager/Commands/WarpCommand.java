/*
 * Handles the warp command for players: listing warps, teleporting oneself or another player, and
 * creating or deleting warps, all through the plugin's warp manager reached via
 * Main.getInstance(). onCommand first requires a player sender holding system.warp, then branches
 * on the argument count and the first word, with sendHelp covering the empty case. Every user
 * message comes in an English or German form, chosen by whether the console language contains
 * Main.en. Teleports to project worlds first raise a GameTeleportEvent so listeners can veto them,
 * and notLoaded answers for warps whose stored location has no world.
 */
package me.ixvalia.wm.Manager.Commands;

import java.util.Map;

import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.PlayerUtil;
import me.ixvalia.wm.API.StringUtil;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Events.GameTeleportEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor {
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (!Data.isPlayer(sender, true))
      return true;

    if (!Data.hasPermission(sender, "system.warp", true))
      return true;

    final Player p = (Player) sender;

    if (args.length == 0) {
      sendHelp(label, p);
      // Returns false after the help text, so Bukkit adds its own usage line below it.
      return false;
    } else if (args.length == 1) {
      String Option = args[0];
      // "list" and "search" give the same output.
      if (Option.equalsIgnoreCase("list") || Option.equalsIgnoreCase("search")) {
        // An empty warp list gets a single notice instead of an empty table.
        if (Main.getInstance().getWarpManager().getWarpsList().isEmpty()) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Currently there are no warps registered.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Momentan sind keine Warps eingetragen.");
          return true;
        } else {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
            p.sendMessage("§eThe following warps exist:");
            p.sendMessage("§8§m|§e Type §8|§e World-/Projectname §8|§e Warpname");
            try {
              // Each row is a clickable entry that runs "warp <name>" for the clicker, followed by
              // whether the warp's world name is a registered project or a plain world.
              for (Map.Entry<String, Location> warps : Main.getInstance().getWarpManager().getWarps().entrySet()) {
                MSG.sendClick(p, "§e[§a§l" + warps.getKey() + "§e]",
                        "§4Click here to\n§4load this warp",
                        "warp " + warps.getKey(),
                        "§8§m|§7 " + (Main.getInstance().getProjectManager().exists(warps.getValue().getWorld().getName()) ? "§7Project §8| §7" : "§7World §8| §7") + warps.getValue().getWorld().getName() + " §8| §7");
              }
            } catch (NullPointerException e) {
              // A warp whose location has no world makes getWorld().getName() throw, which ends
              // the loop here; rows already sent remain in the player's chat.
              p.sendMessage(MSG.prefix + MSG.declinecolor + "Some worlds are not loaded, please load them manually or reloade the server.");
            }
          } else {
            p.sendMessage("§eFolgende Warps existieren:");
            p.sendMessage("§8§m|§e Type §8|§e Welt-/Projektname §8|§e Warpname");
            try {
              for (Map.Entry<String, Location> warps : Main.getInstance().getWarpManager().getWarps().entrySet()) {
                MSG.sendClick(p, "§e[§a§l" + warps.getKey() + "§e]",
                        "§4Klicke hier um diesen\n§4Warp zu laden",
                        "warp " + warps.getKey(),
                        "§8§m|§7 " + (Main.getInstance().getProjectManager().exists(warps.getValue().getWorld().getName()) ? "§7Projekt §8| §7" : "§7Welt §8| §7") + warps.getValue().getWorld().getName() + " §8| §7");
              }
            } catch (NullPointerException e) {
              p.sendMessage(MSG.prefix + MSG.declinecolor + "Einige Welten sind nicht geladen, lade sie bitte manuell oder reloade den Server.");
            }
          }
        }
      } else if (Option.equalsIgnoreCase("list")) {
        return false;
      } else {
        // Names that StringUtil.isValid rejects end with false, which shows the usage text.
        if (!StringUtil.isValid(Option))
          return false;
        // Teleport

        String Warp = args[0];
        // Existence is checked up front so an unknown name gets a clear message rather than no
        // reply.
        if (!Main.getInstance().getWarpManager().exists(Warp)) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "This warp does not exist.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Warp existiert nicht.");
          return true;
        }

        // Map keys are unique, so at most one entry matches this exact-case name. The world is
        // checked before teleporting because a location without a world cannot be reached.
        for (Map.Entry<String, Location> location : Main.getInstance().getWarpManager().getWarps().entrySet()) {
          if (location.getKey().equals(Warp)) {
            if (location.getValue().getWorld() == null)
              return notLoaded(p);
            p.teleport(location.getValue());
            if (Main.getInstance().getConsolenLanguage().contains(Main.en))
              p.sendMessage(MSG.prefix + "You were teleported to warp  " + MSG.namecolor + Warp + MSG.color + " teleported.");
            else
              p.sendMessage(MSG.prefix + "Du wurdest zum Warp " + MSG.namecolor + Warp + MSG.color + " teleportiert.");
          }
        }
        return true;
      }
    } else if (args.length == 2) {
      // Set or delete warps and teleport players
      String Option = args[0];
      // With two arguments, "set" and "remove" are taken as keywords first, so a warp with one of
      // those names cannot be the target of a player teleport.
      if (Option.equalsIgnoreCase("set")) {
        String Warp = args[1];
        if (Main.getInstance().getWarpManager().exists(Warp)) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "This warp already exists.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieset Warp existiert bereits.");
          return true;
        }

        // The warp is stored at the sender's current location, including facing direction.
        if (Main.getInstance().getWarpManager().create(Warp, p.getLocation())) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + "You have successfully created the warp " + MSG.namecolor + Warp + MSG.color + ".");
          else
            p.sendMessage(MSG.prefix + "Du hast erfolgreich den Warp " + MSG.namecolor + Warp + MSG.color + " erstellt.");
        } else {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "This warp already exists.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieset Warp existiert bereits.");
        }
      } else if (Option.equalsIgnoreCase("remove")) {
        String Warp = args[1];
        if (!Main.getInstance().getWarpManager().exists(Warp)) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "This warp does not exist.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Warp existiert nicht.");
          return true;
        }

        // Removal runs only after the existence check above, so the success message follows a
        // confirmed name.
        Main.getInstance().getWarpManager().remove(Warp);
        if (Main.getInstance().getConsolenLanguage().contains(Main.en))
          p.sendMessage(MSG.prefix + MSG.seccesscolor + "The warp " + Warp + " was deleted successfully");
        else
          p.sendMessage(MSG.prefix + MSG.seccesscolor + "Der Warp " + Warp + " wurde erfolgreich gelöscht.");
      } else if (Option.equalsIgnoreCase("set") || Option.equalsIgnoreCase("remove")) {
        return false;
      } else {
        // For "<Warp> <Player>" the first argument is the warp and the second the player to move,
        // for example "spawn Alex" sends Alex to warp spawn.
        if (!StringUtil.isValid(Option))
          return false;
        // Teleport another player to the warp

        String Warp = args[0];
        if (!Main.getInstance().getWarpManager().exists(Warp)) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "This warp does not exist.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Dieser Warp existiert nicht.");
          return true;
        }

        String PlayerName = args[1];
        Player pl = PlayerUtil.getPlayer(PlayerName);
        // An offline or unknown player ends the command before any warp or event work.
        if (pl == null) {
          p.sendMessage(MSG.playerNotOnline(args[1]));
          return true;
        }
        // Compares the typed name with the sender's name exactly, so self-use is refused only when
        // the case matches.
        if (p.getName().equals(PlayerName)) {
          if (Main.getInstance().getConsolenLanguage().contains(Main.en))
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Please do not use this feature for yourself.");
          else
            p.sendMessage(MSG.prefix + MSG.declinecolor + "Nutze diese Funktion bitte nicht für dich selbst.");
          return true;
        }

        // GameCheck
        for (Map.Entry<String, Location> warps : Main.getInstance().getWarpManager().getWarps().entrySet()) {
          // This pass matches warp names ignoring case and fires an event only when the warp's
          // world name is a registered project. A listener cancelling it stops the command before
          // the teleport loop runs.
          if (warps.getKey().equalsIgnoreCase(Warp)) {
            if (warps.getValue().getWorld() == null)
              return notLoaded(p);
            // Warp is a World or from a Project?
            if (Main.getInstance().getProjectManager().exists(warps.getValue().getWorld().getName())) {
              GameTeleportEvent event = new GameTeleportEvent(p, pl, warps.getValue().getWorld().getName());
              Bukkit.getPluginManager().callEvent(event);
              if (event.isCancelled()) {
                return true;
              }
            }
          }
        }

        // The teleport pass matches names exactly, and both the sender and the moved player get a
        // confirmation.
        for (Map.Entry<String, Location> location : Main.getInstance().getWarpManager().getWarps().entrySet()) {
          if (location.getKey().equals(Warp)) {
            pl.teleport(location.getValue());
            if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
              p.sendMessage(MSG.prefix + "You teleported " + MSG.namecolor + PlayerName + MSG.color + " to warp " + MSG.namecolor + Warp + MSG.color + ".");
              pl.sendMessage(MSG.prefix + "You were teleported to the warp " + MSG.namecolor + Warp + MSG.color + ".");
            } else {
              p.sendMessage(MSG.prefix + "Du hast " + MSG.namecolor + PlayerName + MSG.color + " zum Warp " + MSG.namecolor + Warp + MSG.color + " teleportiert.");
              pl.sendMessage(MSG.prefix + "Du wurdest zum Warp " + MSG.namecolor + Warp + MSG.color + " teleportiert.");
            }
          }
        }
        return true;
      }
    }
    // Three or more arguments reach here and return false, so Bukkit shows the usage text.
    return false;
  }

  /**
   * A warp whose world was not loaded when the warps were read has none to go to.
   */
  private boolean notLoaded(Player p) {
    // Always returns true, so callers can hand the result straight back from onCommand.
    if (Main.getInstance().getConsolenLanguage().contains(Main.en))
      p.sendMessage(MSG.prefix + MSG.declinecolor + "Some worlds are not loaded, please load them manually or reloade the server.");
    else
      p.sendMessage(MSG.prefix + MSG.declinecolor + "Einige Welten sind nicht geladen, lade sie bitte manuell oder reloade den Server.");
    return true;
  }

  /**
   * True if any warp's world name appears inside the given string, because contains is used rather
   * than equality; for example "lobby_2" matches a warp in world "lobby".
   */
  public boolean getCurrentWorldWarps(String world) {
    for (Map.Entry<String, Location> warps : Main.getInstance().getWarpManager().getWarps().entrySet()) {
      if ((world.contains(warps.getValue().getWorld().getName()))) {
        return true;
      }
    }
    return false;
  }


  public void sendHelp(String label, Player p) {
    // The same header is sent before and after the command list to frame it.
    p.sendMessage(MSG.getHeader("§r", "WarpManager"));
    if (Main.getInstance().getConsolenLanguage().contains(Main.en)) {
      p.sendMessage(MSG.getUseCommand(label, "list", "Shows existing warps"));
      p.sendMessage(MSG.getUseCommand(label, "<Warp>", "Teleport to the warp"));
      p.sendMessage(MSG.getUseCommand(label, "<Warp> <Player>", "Teleport a player to the warp"));
      p.sendMessage(MSG.getUseCommand(label, "set <Warp>", "Create a warp"));
      p.sendMessage(MSG.getUseCommand(label, "remove <Warp>", "Deletes an existing warp"));
    } else {
      p.sendMessage(MSG.getUseCommand(label, "list", "Zeigt bestehende Warps"));
      p.sendMessage(MSG.getUseCommand(label, "<Warp>", "Teleportiert zum Warp"));
      p.sendMessage(MSG.getUseCommand(label, "<Warp> <Spieler>", "Teleportiere einen Spieler zum Warp"));
      p.sendMessage(MSG.getUseCommand(label, "set <Warp>", "Erstellt ein Warp"));
      p.sendMessage(MSG.getUseCommand(label, "remove <Warp>", "Löscht ein bestehenden Warp"));
    }
    p.sendMessage(MSG.getHeader("§r", "WarpManager"));
  }
}
