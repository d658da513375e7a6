/*
 * Static access to novel runtime state held in NovelStore: the books data directory, bridge
 * creation, the application context, the package name, components and old-data migration into a
 * database.
 */
package ud264.ud248.ud6e0.ub488.novel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import shell.common.kit.app.AppGlobals;

import app.novel.base.runtime.ActivityHolder;
import app.novel.core.BaseBrowserInterface;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.sdk.NovelSdkConfig;
import app.novel.bridge2.NovelStore;
import app.novel.core.support.common.NovelComponents;

public abstract class NovelRuntime implements BaseBrowserInterface {

    public static boolean debugEnabled = NovelStore.isDebug;

    /**
     * Lazily resolves the path from the app's external files directory and caches it in
     * NovelStore. If the lookup throws, for example when the directory is null and getPath fails,
     * the trace is printed and null is returned. Because nothing is cached then, the next call
     * tries again.
     */
    public static String getNovelDataDir() {
        if (NovelStore.booksPath == null) {
            try {
                NovelStore.booksPath = AppGlobals.app.getExternalFilesDir("com.baidu.searchbox.novel")
                        .getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NovelStore.booksPath;
    }

    public static NovelBridge createBridge() {
        NovelEventMarker handler = NovelStore.pluginHandler;
        return new NovelBridge(handler);
    }

    /**
     * In debug mode the context comes from the activity holder; otherwise it comes from the store.
     */
    public static Context getAppContext() {
        return NovelSdkConfig.DEBUG_ENABLED ? ActivityHolder.getActivityContext() : NovelStore.getContext();
    }

    /**
     * The fixed novel package name is returned only when debug is on and allowLight is false. In
     * every other case it returns the context's own package name.
     */
    public static String getPackageName2(boolean allowLight) {
        return allowLight || !NovelSdkConfig.DEBUG_ENABLED ? getAppContext().getPackageName() : "com.baidu.searchbox.novel";
    }

    public static NovelComponents getComponents() {
        return NovelComponents.getInstance();
    }

    public static void prepareDatabase(SQLiteDatabase db) {
        NovelStore.copyOldData(db);
    }

}
