/*
 * Writes one BookInfo as a new searchboxdownload row, copying its fields and adding fixed markers:
 * booktype 2, download_id -1, operatestatus add, the current uid and the insert time.
 */
package app.db.download;

import app.novel.reader.NovelPrefs;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;
import app.novel.reader.NovelUtility;
import com.novel.reader.db.table.BookColumn;

public class BookInsertOp extends SqliteTransaction {

    public final BookInfo book;

    public BookInsertOp(SearchBoxDownloadDao manager, BookInfo bookInfo) {
        this.book = bookInfo;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(BookColumn.bookauthor.name(), book.author);
            cv.put(BookColumn.booknewchapter.name(), book.latestChapter);
            cv.put(BookColumn.bookname.name(), book.bookName);
            cv.put(BookColumn.bookcoverurl.name(), book.url);
            cv.put(BookColumn.gid.name(), book.gId);
            // Stores the gap between latest and update time without its sign: latestTime 5000 and
            // updateTime 8000 give 3000, and so does the reverse.
            cv.put(BookColumn.bookneednewtime.name(), Math.abs(book.latestTime - book.updateTime));
            cv.put(BookColumn.bookupdatetime.name(), book.updateTime);
            cv.put(BookColumn.booksrc.name(), book.src);
            cv.put(BookColumn.bookreadtime.name(), book.readTime);
            cv.put(BookColumn.bookaccesstime.name(), book.accessTime);
            cv.put(BookColumn.booktype.name(), 2);
            cv.put(BookColumn.viewprogress.name(), book.readProgress);
            cv.put(BookColumn.bookdownloadinfo.name(), book.downloadInfo);
            cv.put(BookColumn.download_id.name(), -1);
            // bookfree is NOT NULL (default '1'): a book without the flag leaves the column out, as
            // insertBook does, instead of failing the insert.
            if (book.currentChapterCid != null) {
                cv.put(BookColumn.bookfree.name(), book.currentChapterCid);
            }
            cv.put(BookColumn.txtid.name(), book.txtId);
            // The row is tied to whatever uid NovelPrefs holds at insert time.
            String uid = NovelPrefs.getUid();
            cv.put(BookColumn.uid.name(), uid);
            cv.put(BookColumn.operatestatus.name(), "add");
            cv.put(BookColumn.currentcid.name(), book.currentCid);
            // operatetime records when the row was written, not any time carried by the book.
            cv.put(BookColumn.operatetime.name(), System.currentTimeMillis());
            cv.put(BookColumn.contenttype.name(), book.contentType);
            cv.put(BookColumn.bookcurrentchapter.name(), book.currentChapter);
            // SQLiteDatabase.insert reports a conflict or SQL error by returning -1 rather than
            // throwing, and that result is not checked; with the swallowed exceptions below, this
            // op returns true even when no row was added.
            db.insert("searchboxdownload", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
