/*
 * Records when the novel bookshelf was last refreshed, as a wall-clock millisecond timestamp in
 * the app's default shared preferences. getInstance lazily creates one shared instance. The
 * constructor fills the static preferences field, so updateRefreshTime relies on an instance
 * having been built first.
 */
package app.novel.shelf;

import android.content.Context;
import android.content.SharedPreferences;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public final class BookshelfRefreshStore {
    private static final boolean DEBUG = NovelRuntime.debugEnabled;
    public static String sRefreshTimeKey = "key_refresh_novel_bookshelf_time";
    public static SharedPreferences.Editor sSharedPreferencesEditor;
    public static SharedPreferences sSharedPreferences;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    public static volatile BookshelfRefreshStore sSingleton;
    public Context context;

    public static BookshelfRefreshStore getInstance(Context ctx) {
        if (sSingleton == null) {
            synchronized (BookshelfRefreshStore.class) {
                if (sSingleton == null) {
                    sSingleton = new BookshelfRefreshStore(ctx);
                }
            }
        }
        return sSingleton;
    }

    public BookshelfRefreshStore(Context ctx) {
        // The application context keeps the long-lived singleton from holding on to an Activity.
        context = ctx.getApplicationContext();
        sSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void updateRefreshTime() {
        long now = System.currentTimeMillis();
        sSharedPreferencesEditor = sSharedPreferences.edit();
        sSharedPreferencesEditor.putLong(sRefreshTimeKey, now);
        // apply writes asynchronously, so the new timestamp may not yet be on disk when this
        // returns.
        sSharedPreferencesEditor.apply();
    }
}
