// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): an event a handler may
// cancel (real Bukkit has the interface Cancellable for this).
package org.bukkit.event;

public abstract class CancellableEvent extends Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
