package app.video.player.kernel.pool;

/**
 * An object a kernel pool keeps: reset readies it for reuse, release frees what it holds.
 */
public interface Poolable {

    void reset();

    void release();

    boolean hasFeature(String featureId);
}
