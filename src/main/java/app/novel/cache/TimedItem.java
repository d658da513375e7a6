/*
 * Carries one timestamp. The constructor ignores its argument, and getTimestamp reads the field of
 * the given item.
 */
package app.novel.cache;

import app.novel.core.BaseBrowserInterface;

public class TimedItem implements BaseBrowserInterface {
    public long timestamp;

    public TimedItem(TimestampComparator comparator) {
    }

    public static long getTimestamp(TimedItem item) {
        return item.timestamp;
    }
}
