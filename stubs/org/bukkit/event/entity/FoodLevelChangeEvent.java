// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a player's food level about to change. It carries only
// what the plugin reads.
package org.bukkit.event.entity;

import org.bukkit.event.CancellableEvent;

public class FoodLevelChangeEvent extends CancellableEvent {
}
