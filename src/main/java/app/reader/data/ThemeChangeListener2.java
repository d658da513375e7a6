/*
 * Empties the given EntryLruCache whenever any event arrives, then logs the key the listener was
 * built with; the event is cast but its contents are never read.
 */
package app.reader.data;

import app.novel.discovery.ui.NovelLog;
import app.novel.delegate.TypedBridgeApi;
import app.novel.reader.NovelAppHolder;

public class ThemeChangeListener2 implements TypedBridgeApi {

    public final EntryLruCache cache;
    public final String key;

    @Override
    public void onEvent(Object event) {
        // A non-NovelAppHolder event here throws ClassCastException.
        NovelAppHolder delegate = (NovelAppHolder) event;
        this.cache.clear();
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + this.key);
    }
    
    public ThemeChangeListener2(EntryLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }
}
