package me.ixvalia.wm.API;

public class MathUtil {
    /**
     * Whether the text is a whole number that fits an int, e.g. "12" or "-3", but not "1.5".
     */
    public static boolean isInt(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
