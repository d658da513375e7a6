package app.novel.shelf2;

import java.util.Comparator;

import app.novel.discovery.ui.shelf.ShelfItem;

/**
 * Compare the most recent read time or add time.
 */
public class ShelfRecentComparator implements Comparator {
    public ShelfRecentComparator(BookShelfManager manager) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Compare items based on their latest read or add times.
        ShelfItem l = (ShelfItem) lhs;
        ShelfItem r = (ShelfItem) rhs;
        // Recency is the later of the read and add times. For example, read 100 and added 250
        // gives 250, so a newly added book sorts ahead of older reads.
        long lvalue = Math.max(l.readTime, l.operateTime);
        long rvalue = Math.max(r.readTime, r.operateTime);
        if (lvalue > rvalue) {
            return -1;
        } else if (lvalue < rvalue) {
            return 1;
        } else {
            return 0;
        }
    }
}
