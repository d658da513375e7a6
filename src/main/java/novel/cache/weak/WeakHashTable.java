/*
 * Keeps a weakly keyed hash table whose collected keys are dropped lazily: get, put, remove and
 * size each first drain the reference queue through expungeStaleEntries, which unlinks every
 * queued entry. Lookups spread the key's hash and mask it with the table length minus one, so
 * lengths stay powers of two. modCount grows with each inserted or unlinked entry, and
 * WeakHashIterator takes it as the count it expects.
 */
package novel.cache.weak;

import java.lang.ref.ReferenceQueue;

/**
 * A hash table whose keys are held weakly: once a key is reachable from nowhere else its entry
 * is dropped at the next access of the table. A null key is kept under a mask object. The
 * buckets double when the entries reach three quarters of them.
 */
public class WeakHashTable<K, V> {
    /**
     * A null key is stored as this object, since a weak reference to null would read as already
     * collected.
     */
    public static final Object NULL_KEY = new Object();

    /**
     * Starts at 16 buckets and only doubles, so the length is always a power of two and the mask
     * works.
     */
    public WeakEntry<K, V>[] table = newTable(16);
    public int size;
    public int modCount;
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    @SuppressWarnings("unchecked")
    public static <K, V> WeakEntry<K, V>[] newTable(int n) {
        return (WeakEntry<K, V>[]) new WeakEntry<?, ?>[n];
    }

    public static Object maskNull(Object key) {
        return key == null ? NULL_KEY : key;
    }

    public static Object unmask(Object key) {
        return key == NULL_KEY ? null : key;
    }

    public static int hash(Object key) {
        int h = key.hashCode();
        // Folds the high half into the low bits so small tables still see them, e.g. 0x10000
        // becomes 0x10001, bucket 1 of 16 rather than 0.
        return h ^ (h >>> 16);
    }

    public V get(Object key) {
        expungeStaleEntries();
        Object k = maskNull(key);
        int h = hash(k);
        for (WeakEntry<K, V> e = table[h & (table.length - 1)]; e != null; e = e.next) {
            // A collected entry's get() gives null, so equals fails and the stale entry is passed
            // over.
            if (e.hash == h && k.equals(e.get())) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Maps key to value; returns the value it had, or null.
     */
    public V put(K key, V value) {
        expungeStaleEntries();
        Object k = maskNull(key);
        int h = hash(k);
        int i = h & (table.length - 1);
        for (WeakEntry<K, V> e = table[i]; e != null; e = e.next) {
            // Replacing a value changes neither size nor modCount.
            if (e.hash == h && k.equals(e.get())) {
                V old = e.value;
                e.value = value;
                return old;
            }
        }
        modCount++;
        table[i] = new WeakEntry<>(k, value, queue, h, table[i]);
        // With 16 buckets the limit is 12: the twelfth entry doubles the table to 32.
        if (++size >= table.length * 3 / 4) {
            resize(table.length * 2);
        }
        return null;
    }

    /**
     * Removes key's entry; returns its value, or null.
     */
    public V remove(Object key) {
        expungeStaleEntries();
        Object k = maskNull(key);
        int h = hash(k);
        int i = h & (table.length - 1);
        WeakEntry<K, V> prev = null;
        for (WeakEntry<K, V> e = table[i]; e != null; prev = e, e = e.next) {
            if (e.hash == h && k.equals(e.get())) {
                unlink(i, prev, e);
                return e.value;
            }
        }
        return null;
    }

    public int size() {
        expungeStaleEntries();
        return size;
    }

    public void resize(int capacity) {
        WeakEntry<K, V>[] old = table;
        WeakEntry<K, V>[] tab = newTable(capacity);
        for (WeakEntry<K, V> head : old) {
            for (WeakEntry<K, V> e = head; e != null; ) {
                WeakEntry<K, V> next = e.next;
                // Collected keys are dropped here; if their entry is still queued, the later
                // expunge finds it in no bucket and leaves size alone.
                if (e.get() == null) {
                    e.value = null;
                    size--;
                } else {
                    int i = e.hash & (capacity - 1);
                    e.next = tab[i];
                    tab[i] = e;
                }
                e = next;
            }
        }
        table = tab;
    }

    /**
     * Drops the entries whose keys were collected.
     */
    @SuppressWarnings("unchecked")
    public void expungeStaleEntries() {
        for (Object x; (x = queue.poll()) != null; ) {
            WeakEntry<K, V> stale = (WeakEntry<K, V>) x;
            // The stored hash locates the bucket even after a resize changed the length.
            int i = stale.hash & (table.length - 1);
            WeakEntry<K, V> prev = null;
            for (WeakEntry<K, V> e = table[i]; e != null; prev = e, e = e.next) {
                if (e == stale) {
                    unlink(i, prev, e);
                    // Clears the value so the queued reference no longer holds it.
                    e.value = null;
                    break;
                }
            }
        }
    }

    public void unlink(int bucket, WeakEntry<K, V> prev, WeakEntry<K, V> e) {
        modCount++;
        if (prev == null) {
            table[bucket] = e.next;
        } else {
            prev.next = e.next;
        }
        size--;
    }
}
