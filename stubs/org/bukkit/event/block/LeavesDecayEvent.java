// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): leaves about to decay. It carries only what the plugin
// reads.
package org.bukkit.event.block;

import org.bukkit.event.CancellableEvent;

public class LeavesDecayEvent extends CancellableEvent {
}
