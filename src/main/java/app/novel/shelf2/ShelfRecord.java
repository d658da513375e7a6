package app.novel.shelf2;

/**
 * Simple record holding a key and a timestamp.
 */
public final class ShelfRecord {
    /**
     * Plain holder. Until assigned, timestamp is 0 and key is null.
     */
    public long timestamp;
    public String key;
}
