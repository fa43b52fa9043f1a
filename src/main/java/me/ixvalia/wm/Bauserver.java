/*
 * Listens for server events to restyle chat, join and quit messages and tab-list names from
 * settings held by Main, and cancels leaf decay, hunger changes and weather changes outright. Ops
 * get §4 and everyone else §7, both in the chat format and in the player list name. World saving
 * follows Main's worldSaving flag by switching a world's auto-save off whenever that world saves.
 */
package me.ixvalia.wm;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldSaveEvent;

public class Bauserver implements Listener{
	
	private Main main;

	public Bauserver(){
		// Main.getInstance() is only set in Main.onLoad, so this listener must be built after that
		// or main stays null.
		this.main = Main.getInstance();
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void on(AsyncPlayerChatEvent e)
	{
		if(e.isCancelled()) return;

		if(getMain().isEnableChat()) {
			Player p = e.getPlayer();
			String color = "§7";
			if(p.isOp())
				color = "§4";
			// The list name is set on the main thread, as chat arrives on its own.
			String listName = color + p.getName();
			Bukkit.getScheduler().scheduleSyncDelayedTask(getMain(), () -> p.setPlayerListName(listName));
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			// '&' codes typed in the message become section-sign colour codes before the message
			// is shown.
			e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
			// Placeholders in the configured format are replaced and ' %2$s' is appended, the slot
			// Bukkit fills with the message; at 14:05:09 '[%time%]' becomes '[14:05:09]'.
			String format = getMain().getChatFormat();
			// '%' in the world name is escaped because the result is used as a format string
			e.setFormat(format.replace("%time%",
					sdf.format(date.getTime())).replace("%world%", p.getWorld().getName().replace("%", "%%")).replace("%color%", color).replace(
					"%pname%",p.getName()) + " %2$s");
		}
	}

	@EventHandler
	public void on(PlayerQuitEvent e) {
		e.setQuitMessage(getMain().getQuitMessage().replace("%pname%", e.getPlayer().getName()));
	}
	
	@EventHandler
	public void on(PlayerJoinEvent e) {
		e.setJoinMessage(getMain().getJoinMessage().replace("%pname%",e.getPlayer().getName()));

        Player p = e.getPlayer();
		String color = "§7";
		if(p.isOp())
			color = "§4";
		// Same colour rule as the chat handler, so the list name is already right before the
		// player first speaks.
		p.setPlayerListName(color + p.getName());
	}


	@EventHandler
	public void onWorldSave(WorldSaveEvent e) {
		// Only auto-save is turned off; the save that raised this event is not cancelled here, so
		// it is later automatic saves of that world that stop.
		if(!Main.getInstance().isWorldSaving())
			e.getWorld().setAutoSave(false);
	}

	@EventHandler
	public void onWorldLoad(WorldLoadEvent e)
	{
		System.out.println("[WPM] " + e.getWorld().getName() + " wurde geladen.");
	}
	
	@EventHandler
	public void on(LeavesDecayEvent e)
	{
		e.setCancelled(true);
	}


	@EventHandler
	public void on(FoodLevelChangeEvent e)
	{
		// Cancelling every food level change keeps hunger where it is, whether it would drop or
		// refill.
		e.setCancelled(true);
	}
	
	@EventHandler
	public void on(WeatherChangeEvent e)
	{
		// Cancelled in both directions, so each world keeps whatever weather it already has.
		e.setCancelled(true);
	}

	@EventHandler
	public void on(PlayerRespawnEvent e)
	{
	}
	
	public Main getMain() {
		return main;
	}
	
}
