/*
 * Records reading progress on the searchboxdownload rows that match a where clause given by the
 * caller. Each of the three progress strings is written only when non-empty, so a partial call
 * keeps the stored values of the others. Every call stamps the read time with the current clock
 * and resets is_read to 0.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.novel.reader.db.table.BookColumn;

public class UpdateViewProgressTask extends SqliteTransaction {

    public final String viewProgress;

    public final String viewPosition;

    public final String currentChapter;

    public final String whereClause;

    public final String[] whereArgs;

    /**
     * The dao argument is not stored.
     */
    public UpdateViewProgressTask(SearchBoxDownloadDao searchBoxDownloadDao, String viewProgress, String viewPosition, String currentChapter, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.currentChapter = currentChapter;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            ContentValues contentValues = new ContentValues();
            // A null or empty progress value leaves the stored column unchanged.
            if (!TextUtils.isEmpty(this.viewProgress)) {
                contentValues.put(BookColumn.viewprogress.name(), this.viewProgress);
            }
            if (!TextUtils.isEmpty(this.viewPosition)) {
                contentValues.put(BookColumn.viewposition.name(), this.viewPosition);
            }
            if (!TextUtils.isEmpty(this.currentChapter)) {
                contentValues.put(BookColumn.bookcurrentchapter.name(), this.currentChapter);
            }
            // These two columns are written on every call, even when all three strings are empty,
            // so such a call only refreshes the read time and clears is_read.
            contentValues.put(BookColumn.bookreadtime.name(), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(BookColumn.is_read.name(), (Integer) 0);
            sQLiteDatabase.update("searchboxdownload", contentValues, this.whereClause, this.whereArgs);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            // An exception is printed and still returns true, so the transaction never sees a
            // failure.
            return true;
        }
    }
}
