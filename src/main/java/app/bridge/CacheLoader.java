package app.bridge;

/**
 * Loads a cached file for a CacheEntry; the entry keeps the listener that hears of the load.
 */
public final class CacheLoader {

    private CacheLoader() {
    }

    public interface Listener {
    }
}
