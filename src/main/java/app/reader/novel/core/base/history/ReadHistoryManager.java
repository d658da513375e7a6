package app.reader.novel.core.base.history;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.novel.download.query.DownloadQuery;
import app.novel.shelf2.BookShelfManager;
import app.promo.model.BookInfo;
import app.reader.novel.core.base.ReadRecord;

/**
 * The reading history: the books of the shelf's book table that were read, newest reading first
 * through ReadTimeComparator. The shelf's recommended books are hidden from it.
 */
public final class ReadHistoryManager {
    private static final ReadHistoryManager INSTANCE = new ReadHistoryManager();

    public static ReadHistoryManager getInstance() {
        return INSTANCE;
    }

    /** The books read so far; empty when none was. */
    public List<ReadRecord> getReadRecords(Context context) {
        List<ReadRecord> records = new ArrayList<>();
        List<BookInfo> books = DownloadQuery.queryDownloads();
        if (books == null) {
            return records;
        }
        for (BookInfo book : books) {
            if (book == null || book.readTime <= 0) {
                continue;
            }
            ReadRecord record = new ReadRecord();
            record.gid = book.gId;
            record.type = book.type;
            record.progress = book.readProgress != null ? book.readProgress : -1.0F;
            record.coverUrl = book.url;
            record.bookName = book.bookName;
            record.hasUpdate = book.needNew == 1;
            record.readTime = book.readTime;
            records.add(record);
        }
        return records;
    }

    public boolean isHidden(long gid) {
        return BookShelfManager.getInstance().isRecommended(gid);
    }

    public long getReadTime(ReadRecord record) {
        return record == null ? 0L : record.readTime;
    }
}
