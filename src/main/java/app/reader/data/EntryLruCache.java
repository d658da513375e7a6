/*
 * An LRU cache of reader ad view processors that ties each entry's bus registration to the time it
 * stays in the cache. putItem registers a listener that empties this cache when its event arrives.
 * entryRemoved unregisters each processor that leaves, whether by eviction, replacement or clear.
 */
package app.reader.data;

import android.util.LruCache;

import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelAppHolder;
import app.novel.tts.pay.NovelShelfUtil;
import novel.reader.ad.view.ReaderAdViewProcessor;

public class EntryLruCache extends LruCache<String, ReaderAdViewProcessor> {

    /**
     * Since sizeOf is not overridden, size is the maximum number of entries.
     */
    public EntryLruCache(int size) {
        super(size);
    }


    public ReaderAdViewProcessor putItem(String key, ReaderAdViewProcessor view) {
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache putItem key = " + key);
        NovelShelfUtil.requestBus(view, NovelAppHolder.class, new ThemeChangeListener2(this, key));
        return put(key, view);
    }


    /**
     * evictAll calls entryRemoved for each entry, so every view is unregistered from the bus.
     */
    public void clear() {
        evictAll();
    }

    @Override
    public void entryRemoved(boolean evicted, String key, ReaderAdViewProcessor oldValue, ReaderAdViewProcessor newValue) {
        NovelLog.logDebugWithTag("adinside", "ADViewLRUCache entryRemoved key = " + key);
        NovelShelfUtil.unregisterBus(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);
    }


}
