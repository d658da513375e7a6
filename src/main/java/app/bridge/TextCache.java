/*
 * Caches String decodings of byte arrays by key in a concurrent map.
 */
package app.bridge;

import java.util.concurrent.ConcurrentHashMap;

public class TextCache {
    public ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>();
    /**
     * Bytes are decoded with the platform default charset only on a key's first call; later calls
     * return the stored text and ignore fileByte.
     */
    public String decodeCached(String key, byte[] fileByte) {
        CacheEntry entry = cache.get(key);
        if(entry == null){
            entry = new CacheEntry();

            entry.text = new String(fileByte);      //  字节->字符串
            cache.put(key, entry);
        }
        return entry.text;
    }
    public class CacheEntry {
        public String text;
    }
}
