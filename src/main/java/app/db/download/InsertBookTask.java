/*
 * Adds one book to the searchboxdownload table as a single insert, run through SqliteTransaction's
 * doInTransaction. The constructor keeps only the BookInfo. doInTransaction copies the BookInfo
 * fields into columns named by BookColumn. It also stamps the row with the signed-in uid from
 * NovelPrefs and the operation status "add", and then inserts it.
 */
package app.db.download;

import app.novel.reader.NovelPrefs;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;

import com.novel.reader.db.table.BookColumn;

public class InsertBookTask extends SqliteTransaction {

    public final BookInfo bookInfo;

    /**
     * The dao argument is not stored, so the insert uses only the database handed to
     * doInTransaction.
     */
    public InsertBookTask(SearchBoxDownloadDao searchBoxDownloadDao, BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BookColumn.bookauthor.name(), this.bookInfo.author);
            contentValues.put(BookColumn.booknewchapter.name(), this.bookInfo.latestChapter);
            contentValues.put(BookColumn.bookname.name(), this.bookInfo.bookName);
            contentValues.put(BookColumn.bookcoverurl.name(), this.bookInfo.url);
            contentValues.put(BookColumn.gid.name(), Long.valueOf(this.bookInfo.gId));
            // Stores the absolute gap between the latest time and the update time, so the order of
            // the two does not matter. For example, latestTime 5000 with updateTime 3000 gives
            // 2000, and swapping them also gives 2000.
            contentValues.put(BookColumn.bookneednewtime.name(), Long.valueOf(Math.abs(this.bookInfo.latestTime - this.bookInfo.updateTime)));
            contentValues.put(BookColumn.bookupdatetime.name(), Long.valueOf(this.bookInfo.updateTime));
            contentValues.put(BookColumn.booksrc.name(), this.bookInfo.src);
            contentValues.put(BookColumn.bookreadtime.name(), Long.valueOf(this.bookInfo.readTime));
            contentValues.put(BookColumn.bookaccesstime.name(), Long.valueOf(this.bookInfo.accessTime));
            contentValues.put(BookColumn.booktype.name(), Integer.valueOf(this.bookInfo.type));
            // The same readProgress value is also written to chapterprogress further down, so a
            // new row starts with both progress columns equal.
            contentValues.put(BookColumn.viewprogress.name(), this.bookInfo.readProgress);
            contentValues.put(BookColumn.bookdownloadinfo.name(), this.bookInfo.downloadInfo);
            // A new row starts with download_id -1.
            contentValues.put(BookColumn.download_id.name(), (Integer) (-1));
            contentValues.put(BookColumn.bookfree.name(), this.bookInfo.bookFree);
            contentValues.put(BookColumn.txtid.name(), this.bookInfo.txtId);
            contentValues.put(BookColumn.uid.name(), NovelPrefs.getUid());
            contentValues.put(BookColumn.operatestatus.name(), "add");
            contentValues.put(BookColumn.operatetime.name(), Long.valueOf(this.bookInfo.operateTime));
            contentValues.put(BookColumn.currentcid.name(), this.bookInfo.currentCid);
            contentValues.put(BookColumn.chapterprogress.name(), this.bookInfo.readProgress);
            // The row id returned by insert is discarded. A failed insert that does not throw
            // still reaches return true.
            sQLiteDatabase.insert("searchboxdownload", null, contentValues);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            // An exception also returns true, so the transaction's result never reports a failure
            // from this task.
            return true;
        }
    }
}
