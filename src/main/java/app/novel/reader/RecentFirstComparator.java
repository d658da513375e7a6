package app.novel.reader;

import app.novel.discovery.ui.NovelBookShelfItem;

import java.util.Comparator;

/**
 * Recent-first comparison (larger time first).
 */
public final class RecentFirstComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a NovelBookShelfItem throws ClassCastException
        // here.
        NovelBookShelfItem left = (NovelBookShelfItem) lhs;
        NovelBookShelfItem right = (NovelBookShelfItem) rhs;
        // Larger time sorts first; equal times return 0, so a stable sort keeps their existing
        // order.
        if (left.time > right.time) {
            return -1;
        }
        if (left.time < right.time) {
            return 1;
        }
        return 0;
    }
}
