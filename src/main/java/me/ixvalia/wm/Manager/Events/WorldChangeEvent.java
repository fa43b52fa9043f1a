/*
 * Custom Bukkit event describing a target player moving to a named world; listeners can read or
 * replace the target and the world. The static handler list is shared by every instance, as
 * Bukkit's registration requires.
 */
package me.ixvalia.wm.Manager.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class WorldChangeEvent extends Event
{
	private static final HandlerList handler = new HandlerList();
	/**
	 * The constructor leaves this null; it is set only through setPlayer.
	 */
	private Player player;
	private Player target;
	private String world;
	private boolean cancelled;
	
	public WorldChangeEvent(Player target, String world)
	{
		this.target = target;
		this.world = world;
	}
	
    public HandlerList getHandlers() {
        return handler;
    }
    
    public static HandlerList getHandlerList() {
        return handler;
    }

	public String getWorld() {
		return world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

	public Player getTarget() {
		return target;
	}

	public void setTarget(Player target) {
		this.target = target;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	

}
