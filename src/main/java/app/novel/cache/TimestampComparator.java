/*
 * Sorts TimedItem objects so that larger timestamps come first. For example, 200 sorts before 100,
 * and equal timestamps return 0. Explicit comparisons avoid overflow when two longs are compared
 * and the result is narrowed to int.
 */
package app.novel.cache;

import java.util.Comparator;

// 按时间戳降序排列
public final class TimestampComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        TimedItem firstItem = (TimedItem) first;
        TimedItem secondItem = (TimedItem) second;
        long firstTime = TimedItem.getTimestamp(firstItem);
        long secondTime = TimedItem.getTimestamp(secondItem);
        int order;
        if (firstTime > secondTime) {
            order = -1;
        } else if (firstTime < secondTime) {
            order = 1;
        } else {
            order = 0;
        }

        return order;
    }
}
