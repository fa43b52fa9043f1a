package me.ixvalia.wm.Manager;

import me.ixvalia.wm.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * The sidebar with the player's world and, in a project world, its creator, enter mode and member
 * count. Nothing is shown while scoreboard.enableScoreboard is off.
 */
public class ScoreboardManager {

	public static void updateScoreboard(Player p, String world) {
		if (!Main.getInstance().isEnableScoreboard()) {
			return;
		}
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective objective = board.registerNewObjective("wpm", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(Main.getInstance().getScoreboardDisplayname());
		objective.getScore("§7World: §e" + world).setScore(4);
		Project project = Main.getInstance().getProjectManager().getProject(world);
		if (project != null) {
			objective.getScore("§7Creator: §e" + project.getCreator()).setScore(3);
			objective.getScore("§7Enter: §e" + project.isEnter()).setScore(2);
			objective.getScore("§7Member: §e" + project.getMember().size()).setScore(1);
		}
		p.setScoreboard(board);
	}

	/**
	 * Every online player gets the sidebar for the world they stand in.
	 */
	public static void updateGlobal() {
		for (Player all : Bukkit.getOnlinePlayers()) {
			updateScoreboard(all, all.getWorld().getName());
		}
	}

	public static void remove(Player p, Scoreboard board) {
		board.clearSlot(DisplaySlot.SIDEBAR);
	}

}
