package me.ixvalia.wm.API;

/**
 * Turns booleans into display text and checks strings against fixed character sets.
 */
public class StringUtil {
    public static String convertBooleanToString(boolean bool) {
        return bool ? "§aJa" : "§cNein";
    }

    public static String convertBooleanToString(boolean bool, String ifTrue, String ifFalse) {
        return bool ? ifTrue : ifFalse;
    }

    public static boolean isValid(String string) {
        // Allows ASCII letters, digits, underscore and hyphen. The * also lets the empty string
        // match, so "" returns true.
        return string.matches("[aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789_-]*");
    }

    public static boolean isAlphanumeric(String string) {
        return string.matches("[aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789]*");
    }
}
