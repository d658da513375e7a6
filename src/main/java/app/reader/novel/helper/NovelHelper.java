package app.reader.novel.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

/**
 * Small state and checks of the novel pages: the region the last page reported, whether the
 * Tieba app that the pages' forum commands open is installed, and the reader refresh after a
 * purchase made in a page.
 */
public final class NovelHelper {
    public static final String TIEBA_PACKAGE = "com.baidu.tieba";

    /** The region the last novel page reported in its log ("" until one does). */
    public static String region = "";

    private NovelHelper() {
    }

    /**
     * A page reported a purchase: the reader's cached catalog and chapter contents are dropped and
     * a reload is asked for, so the bought chapters are fetched again with their new state (as the
     * offline download's purchase does).
     */
    public static void refreshPurchaseStatus() {
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.contentCache.clear();
        DataServiceCallbackImpl.reloadPending = true;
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
