/*
 * An LRU cache of chapter-tail ad views. Each view is registered on the bus with a
 * ThemeChangeListener when added through putItem, and unregistered in entryRemoved when it leaves
 * by eviction, replacement or evictAll.
 */
package app.reader.data;

import android.util.LruCache;

import app.novel.chaptertail.ad.ChapterTailAdView;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelAppHolder;
import app.novel.tts.pay.NovelShelfUtil;

public class ItemLruCache extends LruCache<String, ChapterTailAdView> {

    /**
     * Since sizeOf is not overridden, size is the maximum number of views.
     */
    public ItemLruCache(int size) {
        super(size);
    }


    public ChapterTailAdView putItem(String key, ChapterTailAdView view) {
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache putItem key = " + key);
        NovelShelfUtil.requestBus(view, NovelAppHolder.class, new ThemeChangeListener(this, key));
        return put(key, view);
    }


    /**
     * Also runs when putItem replaces a key, so the old view is unregistered.
     */
    @Override
    public void entryRemoved(boolean evicted, String key, ChapterTailAdView oldValue, ChapterTailAdView newValue) {
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache entryRemoved key = " + key);
        NovelShelfUtil.unregisterBus(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);
    }


}
