package me.ixvalia.wm.API;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Stores a location as "world;x;y;z;yaw;pitch" with every '.' of the numbers written as '_', the
 * form WarpManager reads back. The world name is kept as it is, so it must hold no ';'.
 */
public class LocationUtil {

    public static String locToString(Location loc) {
        return loc.getWorld().getName() + ";" + (loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";"
                + loc.getYaw() + ";" + loc.getPitch()).replace('.', '_');
    }

    /**
     * A world that is not loaded gives a location without a world.
     */
    public static Location StringToLoc(String string) {
        String[] l = string.replace("[", "").replace("]", "").split(";");
        return new Location(Bukkit.getWorld(l[0]), number(l[1]), number(l[2]), number(l[3]), (float) number(l[4]),
                (float) number(l[5]));
    }

    private static double number(String field) {
        return Double.parseDouble(field.replace('_', '.'));
    }
}
