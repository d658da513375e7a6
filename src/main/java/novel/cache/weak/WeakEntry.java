package novel.cache.weak;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * An entry of a WeakHashTable: the key held weakly (masked when null), the value, the key's hash
 * and the next entry of the same bucket.
 */
public class WeakEntry<K, V> extends WeakReference<Object> {
    public V value;
    public final int hash;
    public WeakEntry<K, V> next;

    public WeakEntry(Object key, V value, ReferenceQueue<Object> queue, int hash, WeakEntry<K, V> next) {
        super(key, queue);
        this.value = value;
        this.hash = hash;
        this.next = next;
    }
}
