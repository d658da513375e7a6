package app.reader.data;

import app.novel.discovery.ui.NovelLog;
import app.novel.delegate.TypedBridgeApi;
import novel.core.app.reader.ReaderThemeChangeEvent;

/**
 * Empties the given cache on every reader theme change, so cached ad views are rebuilt for the new
 * theme.
 */
public class ThemeChangeListener2 implements TypedBridgeApi {

    public final EntryLruCache cache;
    public final String key;

    @Override
    public void onEvent(Object event) {
        // A non-ReaderThemeChangeEvent here throws ClassCastException.
        ReaderThemeChangeEvent delegate = (ReaderThemeChangeEvent) event;
        this.cache.clear();
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + this.key);
    }
    
    public ThemeChangeListener2(EntryLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }
}
