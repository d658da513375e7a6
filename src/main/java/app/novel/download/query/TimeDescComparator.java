/*
 * Comparator that sorts books newest first by the later of readTime and operateTime.
 */
package app.novel.download.query;

import java.util.Comparator;

import app.promo.model.BookInfo;

public final class TimeDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BookInfo first = (BookInfo)o1;
        BookInfo second = (BookInfo)o2;
        long firstTime = Math.max(first.readTime, first.operateTime);
        long secondTime = Math.max(second.readTime, second.operateTime);
        // Example: A(read 100, operate 300)=300 beats B(read 200, operate 0)=200, giving -1.
        // Comparing values instead of subtracting cannot overflow.
        return firstTime > secondTime ? -1 : (firstTime < secondTime ? 1 : 0);
    }
}
