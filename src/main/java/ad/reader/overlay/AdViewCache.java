/*
 * Process-wide holder, created lazily under a class lock, of an LruCache that keeps ad views for
 * at most three page states and evicts the least recently used one.
 */
package ad.reader.overlay;

import android.util.LruCache;
import android.view.View;

import app.reader.page.ChapterPageState;

public class AdViewCache {
    public LruCache<ChapterPageState, View> viewCache = new LruCache<>(3);
    public static AdViewCache instance;

    public static AdViewCache getInstance() {
        if (instance == null) {
            synchronized (AdViewCache.class) {
                if (instance == null) {
                    instance = new AdViewCache();
                }
            }
        }
        return instance;
    }

}
