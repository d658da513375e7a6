package app.common.lib.util;

import android.os.Build;

/**
 * Whether the wallpaper guide image must be aligned to the top: the wallpaper previews of
 * Xiaomi's and Vivo's ROMs crop the picture from its top edge.
 */
public class WallpaperChecker {

    public static boolean useTopImage() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("vivo");
    }
}
