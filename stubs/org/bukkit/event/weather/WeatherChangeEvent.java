// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a world's storm about to start or stop. It carries only
// what the plugin reads.
package org.bukkit.event.weather;

import org.bukkit.event.CancellableEvent;

public class WeatherChangeEvent extends CancellableEvent {
}
