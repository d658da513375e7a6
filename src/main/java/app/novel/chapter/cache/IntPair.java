/*
 * Mutable pair of ints compared by value in equals and hashCode, so it can key hash maps as long
 * as its fields don't change while it is a key.
 */
package app.novel.chapter.cache;

public class IntPair {
    public int first;
    public int second;

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof IntPair))
            return false;
        IntPair other = (IntPair)obj;
        return first == other.first && second == other.second;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int hashCode() {
        // Example: (3, 2) hashes to 20003. Pairs whose first value reaches 10000 can share a hash
        // with others, which equals still tells apart.
        return 10000 * second + first;
    }
}
