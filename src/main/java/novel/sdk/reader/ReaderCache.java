package novel.sdk.reader;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chapter texts kept in memory by their content url, so a chapter read again is not fetched again.
 * It keeps the 20 used last.
 */
public final class ReaderCache {
    private static final int MAX_ENTRIES = 20;
    private static final Map<String, String> CACHE = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private ReaderCache() {
    }

    /** The text kept for url; null when none is. */
    public static synchronized String getCached(String url) {
        return TextUtils.isEmpty(url) ? null : CACHE.get(url);
    }

    public static synchronized void putCached(String url, String content) {
        if (!TextUtils.isEmpty(url) && content != null) {
            CACHE.put(url, content);
        }
    }
}
