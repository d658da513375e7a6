/*
 * Overwrites the searchboxdownload rows that match a where clause given by the caller. The new
 * values come from a BookRecord, built by the dao. A BookInfo is converted with recordValuesOf and
 * any other record with toBookValues. The book type and the download info are then set on top of
 * those values when they are given.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.promo.model.BookInfo;
import app.promo.model.BookRecord;

import com.novel.reader.db.table.BookColumn;

public class UpdateByGidTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dao;

    public final BookRecord bookRecord;

    public final int bookType;

    public final String whereClause;

    public final String[] whereArgs;

    public UpdateByGidTask(SearchBoxDownloadDao searchBoxDownloadDao, BookRecord bookRecord, int bookType, String whereClause, String[] whereArgs) {
        this.dao = searchBoxDownloadDao;
        this.bookRecord = bookRecord;
        this.bookType = bookType;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            BookRecord bookRecord = this.bookRecord;
            // The instanceof check picks the dao conversion: a BookInfo goes through
            // recordValuesOf, and any other BookRecord through toBookValues.
            ContentValues recordValues = bookRecord instanceof BookInfo ? SearchBoxDownloadDao.recordValuesOf(this.dao, (BookInfo) bookRecord) : SearchBoxDownloadDao.toBookValues(this.dao, bookRecord);
            int bookType = this.bookType;
            // -1 keeps the stored book type
            if (bookType != -1) {
                recordValues.put(BookColumn.booktype.name(), Integer.valueOf(bookType));
            }
            // An empty downloadInfo does not override the value the conversion produced.
            if (!TextUtils.isEmpty(this.bookRecord.downloadInfo)) {
                recordValues.put(BookColumn.bookdownloadinfo.name(), this.bookRecord.downloadInfo);
            }
            // The number of rows updated is not checked, so a clause that matches nothing still
            // counts as success.
            sQLiteDatabase.update("searchboxdownload", recordValues, this.whereClause, this.whereArgs);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Errors are printed and still return true, so the transaction never sees a failure
            // from this task.
            return true;
        }
    }
}
