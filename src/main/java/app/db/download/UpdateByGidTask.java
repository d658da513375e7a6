package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.promo.model.BookInfo;
import app.promo.model.BookRecord;

import com.novel.reader.db.table.BookColumn;

/**
 * Updates the searchboxdownload rows selected by whereClause and whereArgs from one BookRecord.
 */
public class UpdateByGidTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dao;

    public final BookRecord bookRecord;

    public final int bookType;

    public final String whereClause;

    public final String[] whereArgs;

    public UpdateByGidTask(SearchBoxDownloadDao searchBoxDownloadDao, BookRecord bookRecord, int i2, String str, String[] strArr) {
        this.dao = searchBoxDownloadDao;
        this.bookRecord = bookRecord;
        this.bookType = i2;
        this.whereClause = str;
        this.whereArgs = strArr;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            BookRecord bookRecord = this.bookRecord;
            // A BookInfo is converted with toRecordValues, and any other record with toBookValues.
            ContentValues recordValues = bookRecord instanceof BookInfo ? SearchBoxDownloadDao.recordValuesOf(this.dao, (BookInfo) bookRecord) : SearchBoxDownloadDao.toBookValues(this.dao, bookRecord);
            int i2 = this.bookType;
            // -1 keeps the stored book type
            if (i2 != -1) {
                recordValues.put(BookColumn.booktype.name(), Integer.valueOf(i2));
            }
            // An empty downloadInfo leaves the stored value as it is.
            if (!TextUtils.isEmpty(this.bookRecord.downloadInfo)) {
                recordValues.put(BookColumn.bookdownloadinfo.name(), this.bookRecord.downloadInfo);
            }
            sQLiteDatabase.update("searchboxdownload", recordValues, this.whereClause, this.whereArgs);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return true;
        }
    }
}
