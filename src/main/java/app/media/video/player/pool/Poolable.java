package app.media.video.player.pool;

/**
 * An object an ObjectPool hands out again: recycle clears it before it goes back to the pool.
 */
public interface Poolable {

    void recycle();

    boolean accepts(String action);

    void clearExtras();
}
