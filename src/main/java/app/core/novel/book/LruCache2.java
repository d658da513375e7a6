/*
 * Access-ordered LinkedHashMap that evicts the least recently used entry when an insertion pushes
 * the size past maxEntries, which defaults to 100.
 */
package app.core.novel.book;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {

    public int               maxEntries       = 100;

    public LruCache2() {
        super((int) Math.ceil(100 / 0.75f) + 1, 0.75f, true);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxEntries;
    }

}
