package adsdk.core.ad;

/**
 * A value held by a loader's cache together with the time it was stored, in milliseconds.
 */
public class CacheEntry<V> {
    public final V value;
    public final long time;

    public CacheEntry(V value, long time) {
        this.value = value;
        this.time = time;
    }
}
