/*
 * A bus listener that ItemLruCache.putItem registers for each view. When its NovelAppHolder event
 * arrives, it empties the whole cache, not only its own key, so every chapter-tail view is
 * unregistered and dropped. The key is used only in the log line.
 */
package app.reader.data;

import app.novel.delegate.TypedBridgeApi;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelAppHolder;

public class ThemeChangeListener implements TypedBridgeApi<NovelAppHolder> {
    public final String key;
    public final ItemLruCache adViewLRUCache;

    public ThemeChangeListener(ItemLruCache adViewLRUCache, String key) {
        this.adViewLRUCache = adViewLRUCache;
        this.key = key;

    }

    @Override
    public void onEvent(NovelAppHolder readerThemeChangeEvent) {
        this.adViewLRUCache.evictAll();
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + key);

    }
}
