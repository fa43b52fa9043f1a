// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a player. What the player is sent is printed as
// "[to <name>] <text>".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {

	/** Chat components, as Spigot sends them. */
	public class Spigot {

		/** A clickable part is shown with the command it runs: [text](/command). */
		public void sendMessage(BaseComponent... components) {
			StringBuilder line = new StringBuilder();
			for (BaseComponent component : components) {
				String text = component.toPlainText();
				line.append(component.getClickEvent() == null ? text
						: "[" + text + "](" + component.getClickEvent().getValue() + ")");
			}
			Player.this.sendMessage(line.toString());
		}
	}

	private final String name;
	private final UUID uuid;
	private final Inventory inventory;
	private final Set<String> hidden = new HashSet<>();
	private final List<PermissionAttachment> attachments = new ArrayList<>();
	private final Spigot spigot = new Spigot();
	private Location location;
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private String playerListName;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(String name, Location location) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.inventory = new Inventory(name);
		this.location = location;
		this.playerListName = name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	public Spigot spigot() {
		return spigot;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** The last attachment that sets the node decides; without one, ops have every node. */
	public boolean hasPermission(String permission) {
		// Permission defaults from plugin.yml and child nodes are ignored here; the real server
		// applies both when no attachment sets the node.
		Boolean value = null;
		for (PermissionAttachment attachment : attachments) {
			Boolean set = attachment.getPermissions().get(permission);
			value = set != null ? set : value;
		}
		return value != null ? value : op;
	}

	public PermissionAttachment addAttachment(Plugin plugin) {
		// The plugin argument is ignored; the real server throws if it is null or not enabled.
		PermissionAttachment attachment = new PermissionAttachment(attachments);
		attachments.add(attachment);
		return attachment;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	/** Prints "[<name> -> <world> <x> <y> <z>]"; another world fires PlayerChangedWorldEvent. */
	public boolean teleport(Location to) {
		// No PlayerTeleportEvent is fired here, so listeners cannot cancel or redirect the move as
		// they can on the real server.
		World from = getWorld();
		location = to.clone();
		Bukkit.getServer().print("[" + name + " -> " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + "]");
		if (from != to.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
		return true;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		flying &= allowFlight;
	}

	/**
	 * Accepts true even when flight is not allowed; the real server throws
	 * IllegalArgumentException in that case.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Prints what the player now sees. */
	public void openInventory(Inventory inventory) {
		Bukkit.getServer().print("[" + name + " sees " + inventory.describe() + "]");
	}

	/** The stand-in has no client to send the slots to. */
	public void updateInventory() {
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getName());
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	/** Prints the sidebar: "[<name> sidebar: <title> | <line> | ...]". */
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
		if (scoreboard.describeSidebar() != null) {
			Bukkit.getServer().print("[" + name + " sidebar: " + scoreboard.describeSidebar() + "]");
		}
	}
}
