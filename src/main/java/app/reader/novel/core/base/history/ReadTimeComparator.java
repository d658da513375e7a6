/*
 * Sorts reading records latest read first, by the read time ReadHistoryManager reports for each.
 */
package app.reader.novel.core.base.history;

import java.util.Comparator;

import app.reader.novel.core.base.ReadRecord;

/** Orders reading records newest reading first. */
public class ReadTimeComparator implements Comparator<ReadRecord> {
    public final ReadHistoryManager manager;

    public ReadTimeComparator(ReadHistoryManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ReadRecord a, ReadRecord b) {
        // Putting b before a reverses the order: a time of 500 sorts before 300, and a null record
        // counts as 0.
        return Long.compare(manager.getReadTime(b), manager.getReadTime(a));
    }
}
