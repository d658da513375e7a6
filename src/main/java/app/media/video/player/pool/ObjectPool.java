package app.media.video.player.pool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps up to maxSize released objects. acquire hands back a kept one, or makes a new one of the
 * type a subclass names (EventPool extends ObjectPool&lt;Event&gt;); release recycles and keeps it.
 */
public class ObjectPool<T extends Poolable> {

    public final int maxSize;

    public final ArrayList<T> free;

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.free = new ArrayList<>(maxSize);
    }

    public synchronized T acquire() {
        int size = free.size();
        if (size > 0) {
            return free.remove(size - 1);
        }
        return create();
    }

    public synchronized void release(T item) {
        if (item == null || free.contains(item)) {
            return;
        }
        item.recycle();
        if (free.size() < maxSize) {
            free.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    public T create() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) arg).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + arg, e);
        }
    }
}
