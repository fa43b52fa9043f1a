// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): the loaded plugins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static class Handler {
		final Listener listener;
		final Method method;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void registerPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Calls onDisable once and drops the plugin's handlers; an exception in it is printed. */
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			handlers.clear();
		}
	}

	/** Finds the listener's @EventHandler methods. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Runs the event's handlers from LOWEST to MONITOR; an exception in one is printed. */
	public void callEvent(Event event) {
		List<Handler> sorted = new ArrayList<>(handlers);
		sorted.sort(Comparator.comparingInt(Handler::priority));
		for (Handler handler : sorted) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
