/*
 * Sends a joining player out of a blocked project world. When the player's world is a known
 * project, its creators, members and operators stay. Anyone else stays only if the project allows
 * entry. Otherwise they are moved to the spawn of the server's first world and get a notice.
 */
package me.ixvalia.wm.Manager.Listener;

import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.Main;
import me.ixvalia.wm.Manager.Project;
import me.ixvalia.wm.Manager.WorldUtils.WorldLoader;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class BlockWorldJoinListener implements Listener {

	@EventHandler
	public void on(PlayerJoinEvent e) {

		Player p = e.getPlayer();
		String pworld = p.getWorld().getName();

		if (Main.getInstance().getProjectManager().exists(pworld)) {
			Project project = Main.getInstance().getProjectManager().getProject(pworld);

			if (project.getCreator().contains(p.getName()) || project.getMember().contains(p.getName())
					|| p.isOp()) {
				return;
			} else {
				if (project.isEnter()) {
					return;
				} else {
					// The first entry of the server's world list is treated as the default world.
					World defaultWorld = Bukkit.getServer().getWorlds().get(0);
					try {
						// A null chunk array or a failed lookup both lead to a load by name.
						Chunk[] loadedChunks = Bukkit.getWorld(defaultWorld.getName()).getLoadedChunks();
						if (loadedChunks == null) {
							WorldLoader.loadWorld(defaultWorld.getName());
						}
					} catch (NullPointerException exc) {
						WorldLoader.loadWorld(defaultWorld.getName());
					}
					p.teleport(defaultWorld.getSpawnLocation());
					p.sendMessage(MSG.prefix + MSG.declinecolor
							+ "Du wurdest auf die default Welt weitergeleitet, da die vorherige Welt blockiert ist.");
				}
			}
		}
	}
}
