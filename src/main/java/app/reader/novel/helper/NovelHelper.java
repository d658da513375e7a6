package app.reader.novel.helper;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small state and checks of the novel pages: the region the last page reported, and whether the
 * Tieba app that the pages' forum commands open is installed.
 */
public final class NovelHelper {
    public static final String TIEBA_PACKAGE = "com.baidu.tieba";

    /** The region the last novel page reported in its log ("" until one does). */
    public static String region = "";

    private NovelHelper() {
    }

    public static boolean isTiebaPluginAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(TIEBA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
