package app.box.novel.stats;

import android.content.Context;

/**
 * Holds the application UBC statistics report under, and whether reporting is on.
 */
public final class UbcInitHolder {

    public static Context application;
    public static boolean enabled;

    private UbcInitHolder() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
