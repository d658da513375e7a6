package app.video.player.kernel.pool;

import java.util.ArrayList;

/**
 * Keeps up to maxSize released objects for reuse: release resets one and keeps it while there is
 * room (else frees it), acquire hands a kept one back or null.
 */
public class ObjectPool<T extends Poolable> {

    public final int maxSize;
    public final ArrayList<T> free;

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.free = new ArrayList<>(maxSize);
    }
}
