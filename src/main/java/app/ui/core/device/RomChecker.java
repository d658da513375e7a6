/*
 * Guesses the device maker by matching the lower-cased manufacturer and brand strings against name
 * fragments.
 */
package app.ui.core.device;

import android.os.Build;

/**
 * The phone maker's ROM, from the build's manufacturer and brand.
 */
public class RomChecker {

    /**
     * Substring match on either field, so brand "HONOR" becomes "honor" and isHuawei is true; a
     * null field becomes empty and matches no name.
     */
    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }
}
