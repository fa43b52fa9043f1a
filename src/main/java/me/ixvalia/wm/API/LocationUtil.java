package me.ixvalia.wm.API;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Stores a location as "world;x;y;z;yaw;pitch" with every '.' written as '_', the form
 * WarpManager reads back. A world name holding '_' or ';' does not survive this.
 */
public class LocationUtil {

    public static String locToString(Location loc) {
        return (loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";"
                + loc.getYaw() + ";" + loc.getPitch()).replace('.', '_');
    }

    /**
     * A world that is not loaded gives a location without a world.
     */
    public static Location StringToLoc(String string) {
        String[] l = string.replace("[", "").replace("]", "").replace('_', '.').split(";");
        return new Location(Bukkit.getWorld(l[0]), Double.parseDouble(l[1]), Double.parseDouble(l[2]),
                Double.parseDouble(l[3]), Float.parseFloat(l[4]), Float.parseFloat(l[5]));
    }
}
