// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a titled list of scores.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {

	private final Scoreboard scoreboard;
	private final Map<String, Score> scores = new LinkedHashMap<>();
	private String displayName = "";

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/**
	 * The slot is ignored, so null still shows this objective in the sidebar, unlike Bukkit, where
	 * null hides it.
	 */
	public void setDisplaySlot(DisplaySlot slot) {
		scoreboard.setSidebar(this);
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	String describe() {
		List<Map.Entry<String, Score>> lines = new ArrayList<>(scores.entrySet());
		lines.sort((a, b) -> b.getValue().getScore() - a.getValue().getScore());
		StringBuilder text = new StringBuilder(displayName);
		for (Map.Entry<String, Score> line : lines) {
			text.append(" | ").append(line.getKey());
		}
		return text.toString();
	}
}
