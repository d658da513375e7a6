/*
 * Orders ShelfItem objects by readTime, latest read first; equal times compare as 0.
 */
package app.novel.shelf2;

import java.util.Comparator;

import app.novel.discovery.ui.shelf.ShelfItem;

public class ShelfDescComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        ShelfItem l = (ShelfItem) lhs;
        ShelfItem r = (ShelfItem) rhs;
        long lvalue = l.readTime;
        long rvalue = r.readTime;
        // Comparing instead of subtracting keeps the long difference from overflowing an int; 200
        // against 100 returns -1, so 200 sorts first.
        if (lvalue > rvalue) {
            return -1;
        } else if (lvalue < rvalue) {
            return 1;
        } else {
            return 0;
        }
    }

    public ShelfDescComparator(BookShelfManager manager) {
    }
}
