package novel.cache.weak;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import java.util.ConcurrentModificationException;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Key spliterator.
 */
public final class WeakKeySpliterator<K, V>
        extends WeakHashIterator<K, V>
        implements Spliterator<K> {

    /**
     * Splits off the lower half of the remaining buckets. The unsigned shift keeps the midpoint
     * correct even if lo + fence overflows int. Example: index 0, fence 16 gives mid 8, so the new
     * spliterator covers buckets 0..7 and this one keeps 8..15.
     */
    @Override
    public Spliterator trySplit() {
        int fenceValue = this.getFence();
        int lo = this.index;
        final int mid = (lo + fenceValue) >>> 1;
        WeakKeySpliterator split;
        // Fewer than two buckets remain, so there is nothing to split.
        if (lo >= mid) {
            split = null;
        } else {
            WeakHashTable<K, V> t = this.table;
            this.index = mid;
            // The `>>>=` halves this spliterator's own size estimate as well, so both halves
            // report half the old estimate. The child shares the table and the expected modCount.
            WeakKeySpliterator<K, V> weakKeySpliterator = new WeakKeySpliterator<>(t, lo, mid, this.est >>>= 1, this.expectedModCount);
            split = weakKeySpliterator;
        }
        return split;
    }

    /**
     * Create a new key spliterator covering the given table
     *
     * @param origin        the least index of the first element to cover
     * @param fence         one past the greatest index of the last element to cover
     * @param size          estimated number of elements covered
     * @param expectedModCount modCount value when iterator is constructed
     */
    public WeakKeySpliterator(WeakHashTable<K, V> table, int origin, int fence, int size, int expectedModCount) {
        super(table, origin, fence, size, expectedModCount);
    }

    /**
     * Only DISTINCT is reported. The size is just an estimate, and entries whose key has been
     * cleared are skipped rather than counted.
     */
    @Override
    public int characteristics() {
        return Spliterator.DISTINCT;
    }

    /**
     * Performs the given action for each remaining element, sequentially in
     * the current thread, until all elements have been processed or the action
     * throws an exception.  Exceptions thrown by the action
     * are relayed to the caller.
     *
     * @param consumer The action to be performed for each element
     */
    @Override
    public void forEachRemaining(Consumer<? super K> consumer) {
        if (consumer == null) {
            if (NovelRuntime.debugEnabled) {
                // `throw null` raises a NullPointerException.
                throw null;
            } else {
                new RuntimeException("WeakHashMap forEachRemaining NullPointerException");
            }
        }
        WeakHashTable<K, V> t = this.table;
        WeakEntry<K, V>[] tab = t.table;
        int hi = this.fence;
        int expected;
        // A negative fence means the range is not bound yet. It is bound here to the current table
        // length, and the modCount is captured at the same moment.
        if (hi < 0) {
            expected = this.expectedModCount = t.modCount;
            hi = this.fence = tab.length;
        } else {
            expected = this.expectedModCount;
        }
        // Traversal is skipped if the table has shrunk below the bound fence, or if the index is
        // negative.
        if (tab.length >= hi && this.index >= 0) {
            int i = this.index;
            // The index is moved to the fence before walking, so a later call finds nothing left
            // even if the action throws.
            this.index = hi;
            if (i < hi || this.current != null) {
                WeakEntry<K, V> p = this.current;
                this.current = null;
                // Walks the pending chain first, then the remaining buckets. Entries whose
                // referent is already cleared are skipped, and keys pass through
                // WeakHashTable.unmask before delivery.
                do {
                    if (p == null) {
                        p = tab[i++];
                    } else {
                        Object o = p.get();
                        p = p.next;
                        if (o != null) {
                            consumer.accept((K) WeakHashTable.unmask(o));
                        }
                    }
                } while (p != null || i < hi);
            }
        }
        // The modification check runs once, after the whole traversal, not per element.
        if (t.modCount != expected) {
            if (NovelRuntime.debugEnabled) {
                throw new ConcurrentModificationException();
            } else {
                new RuntimeException("WeakHashMap forEachRemaining ConcurrentModificationException");
            }
        }
    }

    /**
     * If a remaining element exists, performs the given action on it,
     * returning {@code true}; else returns {@code false}.  Exceptions thrown by the
     * action are relayed to the caller.
     *
     * @param consumer The action
     * @return {@code false} if no remaining elements existed
     * upon entry, {@code true} otherwise
     */
    @Override
    public boolean tryAdvance(Consumer<? super K> consumer) {
        if (consumer == null) {
            if (NovelRuntime.debugEnabled) {
                throw null;
            } else {
                new RuntimeException("WeakHashMap tryAdvance NullPointerException");
            }
        }
        WeakEntry<K, V>[] tab = this.table.table;
        // getFence() supplies the upper bucket bound for this spliterator.
        int hi = this.getFence();
        if (tab.length >= hi && this.index >= 0) {
            // Advances until one live key is found. Cleared entries and empty buckets are consumed
            // on the way.
            while (this.current != null || this.index < hi) {
                if (this.current == null) {
                    this.current = tab[this.index++];
                } else {
                    Object o = this.current.get();
                    this.current = this.current.next;
                    if (o != null) {
                        K k = (K) WeakHashTable.unmask(o);
                        consumer.accept(k);
                        // The modification check runs after each delivered element.
                        if (this.table.modCount != this.expectedModCount) {
                            if (NovelRuntime.debugEnabled) {
                                throw new ConcurrentModificationException();
                            } else {
                                new RuntimeException("WeakHashMap tryAdvance ConcurrentModificationException");
                            }
                        }
                        return true;
                    }
                }
            }
        }
        // No live key was left in the range.
        return false;
    }
}
