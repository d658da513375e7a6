/*
 * Holds one shared ShelfCacheStore, created when the class initializes.
 */
package ud264.ud248.ud6e0.uad88.shelf.cache;

public abstract class ShelfCacheHolder {
    public static final ShelfCacheStore store = new ShelfCacheStore();
}
