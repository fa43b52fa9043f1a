// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): runs tasks once their delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + Math.max(1, delay));
		return ++lastId;
	}

	/** Moves the clock on tick by tick, running each task that is due; an exception is printed. */
	public void advance(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			List<Runnable> due = new ArrayList<>();
			tasks.forEach((task, at) -> {
				if (at <= tick) {
					due.add(task);
				}
			});
			for (Runnable task : due) {
				tasks.remove(task);
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
