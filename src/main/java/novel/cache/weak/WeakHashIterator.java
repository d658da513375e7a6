package novel.cache.weak;

/**
 * The walk over a range of a WeakHashTable's buckets that its spliterators share: buckets index
 * to fence (a fence below 0 is bound to the table's length at first use, with the table's size
 * as the estimate and its modCount as the one expected), and the entry of the bucket walked.
 */
public abstract class WeakHashIterator<K, V> {
    public final WeakHashTable<K, V> table;
    public WeakEntry<K, V> current;
    public int index;
    public int fence;
    public int est;
    public int expectedModCount;

    public WeakHashIterator(WeakHashTable<K, V> table, int origin, int fence, int est, int expectedModCount) {
        this.table = table;
        this.index = origin;
        this.fence = fence;
        this.est = est;
        this.expectedModCount = expectedModCount;
    }

    public final int getFence() {
        if (fence < 0) {
            est = table.size;
            expectedModCount = table.modCount;
            fence = table.table.length;
        }
        return fence;
    }

    public final long estimateSize() {
        getFence();
        return est;
    }
}
