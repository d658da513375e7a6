/*
 * Keeps one lazily created, process-wide map from string keys to AdResponse objects, backed by a
 * ConcurrentHashMap so several threads can read and write it.
 */
package novel.reader.ad.view;

import app.promo.model.AdResponse;

import java.util.concurrent.ConcurrentHashMap;

public class AdPageCache {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null response cannot be stored.
     */
    public ConcurrentHashMap<String, AdResponse> entries = new ConcurrentHashMap<String, AdResponse>();

    public static AdPageCache getInstance() {
        if (instance == null) {
            synchronized (AdPageCache.class) {
                if (instance == null) {
                    instance = new AdPageCache();
                }
            }
        }
        return instance;
    }

    public static AdPageCache instance;
}
