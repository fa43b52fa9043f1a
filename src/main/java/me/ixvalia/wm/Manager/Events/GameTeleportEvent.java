/*
 * Custom Bukkit event describing a player being teleported to a target player in a named world;
 * listeners may replace the player, target and world through the setters. The static handler list
 * is shared by every instance, as Bukkit's event registration requires.
 */
package me.ixvalia.wm.Manager.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameTeleportEvent extends Event
{
	private static final HandlerList handler = new HandlerList();
	private Player player;
	private Player target;
	private String world;
	/**
	 * Nothing in this class acts on the flag; it is only stored and read back.
	 */
	private boolean cancelled;
	
	public GameTeleportEvent(Player player, Player target, String world)
	{
		this.player = player;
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
