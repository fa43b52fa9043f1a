// Stand-in for the Bukkit server (stubs/, not part of the plugin jar): a loaded world. Its blocks are kept in a map, AIR where
// none was set; its players are the online players standing in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {

	public enum Environment {
		NORMAL
	}

	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();
	private final List<Chunk> loadedChunks = new ArrayList<>();
	private Location spawn;
	private long time;
	private boolean storm;
	private Difficulty difficulty = Difficulty.EASY;
	private boolean pvp = true;
	private boolean autoSave = true;

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
		getBlockAt(0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	/** The block there; its chunk is loaded by looking at it. */
	public Block getBlockAt(int x, int y, int z) {
		boolean loaded = false;
		for (Chunk chunk : loadedChunks) {
			loaded |= chunk.isAt(x >> 4, z >> 4);
		}
		if (!loaded) {
			loadedChunks.add(new Chunk(this, x >> 4, z >> 4));
		}
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	/** One above the highest block that is not AIR; 0 where there is none. */
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (getType(x, y, z) != Material.AIR) {
				return y + 1;
			}
		}
		return 0;
	}

	public Chunk[] getLoadedChunks() {
		return loadedChunks.toArray(new Chunk[0]);
	}

	boolean unloadChunk(Chunk chunk) {
		return loadedChunks.remove(chunk);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				players.add(p);
			}
		}
		return players;
	}

	/** The stand-in has no entities but players. */
	public List<Entity> getEntities() {
		return new ArrayList<>(getPlayers());
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	/** Fires WeatherChangeEvent; the weather changes only when nothing cancels it. */
	public void setStorm(boolean storm) {
		WeatherChangeEvent event = new WeatherChangeEvent();
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			this.storm = storm;
		}
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public boolean getPVP() {
		return pvp;
	}

	public void setPVP(boolean pvp) {
		this.pvp = pvp;
	}

	public boolean isAutoSave() {
		return autoSave;
	}

	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}
}
