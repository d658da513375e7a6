package app.novel.reader;

import app.novel.discovery.ui.NovelBookShelfItem;

import java.util.Comparator;

/**
 * Recent-first comparison (larger read time first).
 */
public final class RecentFirstComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a NovelBookShelfItem throws ClassCastException
        // here.
        NovelBookShelfItem left = (NovelBookShelfItem) lhs;
        NovelBookShelfItem right = (NovelBookShelfItem) rhs;
        // Larger read time sorts first; equal times return 0, so a stable sort keeps their existing
        // order.
        if (left.readTime > right.readTime) {
            return -1;
        }
        if (left.readTime < right.readTime) {
            return 1;
        }
        return 0;
    }
}
