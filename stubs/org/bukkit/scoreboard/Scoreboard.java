// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): objectives, one of them maybe in the sidebar.
package org.bukkit.scoreboard;

public class Scoreboard {

	private Objective sidebar;

	public Objective registerNewObjective(String name, String criteria) {
		return new Objective(this);
	}

	void setSidebar(Objective objective) {
		sidebar = objective;
	}

	public Objective getObjective(DisplaySlot slot) {
		return sidebar;
	}

	public void clearSlot(DisplaySlot slot) {
		sidebar = null;
	}

	/** "<title> | <line> | ...", highest score first; null without a sidebar. */
	public String describeSidebar() {
		return sidebar == null ? null : sidebar.describe();
	}
}
