/*
 * Loads, creates and teleports to Bukkit worlds by folder name. loadWorlds walks the world
 * container and passes each directory not ending in "-kopie" to loadWorld, which checks for a
 * level.dat and schedules creation on the main thread. The other helpers teleport to a world's
 * spawn, build a flat world with an empty-chunk generator, and test folders and loaded state.
 */
package me.ixvalia.wm.Manager.WorldUtils;

import java.io.File;

import me.ixvalia.wm.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class WorldLoader {

    public static void loadWorld(String name) {
        // The name is resolved as a path relative to the process's working directory.
        File file = new File(name);

        if (isWorldFolder(file)) {
            // Creation runs in a later synchronous tick, so the world is not available when this
            // method returns.
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                @Override
                public void run() {
                    Bukkit.getWorlds().add(new WorldCreator(name).createWorld());
                }
            });
        }else {
            System.out.println("Achtung: Welt konnte nicht geladen werden.");
        }
    }


    public static void loadWorlds(){
        for (File file : Bukkit.getWorldContainer().listFiles()) {
            // Folders ending in "-kopie" are skipped.
            if (file.isDirectory() && !file.getName().endsWith("-kopie")){
                loadWorld(file.getName());
            }
        }
        System.out.println("[WPM] Alle Welten geladen.");
    }

    
   public static void teleportToWorld(Player p, String name) {
	   World world = Bukkit.getWorld(name);
	   if(world == null) {
		   System.out.println("Achtung: Welt wurde nicht gefunden(" + name + ").");
		   return;
	   }
	   Location loc = world.getSpawnLocation();
	   p.teleport(loc);
	   
   }


    public static void createEmptyWorld(Player player, String name){
        World world = WorldCreator.name(name).generateStructures(false).generator(new EmptyChunkGenerator()).environment(World.Environment.NORMAL)
                .type(WorldType.FLAT).generatorSettings("3;1x0").createWorld();

        // The world is added to the list only if it is not already there, which avoids a duplicate
        // entry.
        if (!Bukkit.getWorlds().contains(world)){
            Bukkit.getWorlds().add(world);
        }

        Location loc = world.getSpawnLocation();
        if (loc == null){
            world.setSpawnLocation(0,100,0);
            loc = world.getSpawnLocation();
        }

        // A grass block is placed directly under the spawn so the arriving player has something to
        // stand on.
        Block clod = loc.clone().add(0, -1, 0).getBlock();
        clod.setType(Material.GRASS);

        player.teleport(loc);
    }
    
    public static boolean isWorldFolder(File file) {
        // level.dat is looked up under the folder's last name component, relative to the working
        // directory.
        File levelFile = new File(file.getName(), "level.dat");

        if (file.exists() && file.isDirectory() && levelFile.exists()) {
            return true;
        }
        return false;
    }
    
    public static boolean isWorldLoaded(World world) {
    	if(world.getLoadedChunks() == null) {
    		return false;
    	}else {
    		return true;
    	}
    }
    
}
