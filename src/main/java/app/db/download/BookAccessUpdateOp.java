/*
 * Stamps a new access time on the searchboxdownload rows matching the given where clause and
 * resets their is_read column to 0.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;

public class BookAccessUpdateOp extends SqliteTransaction {
    public final long accessTime;
    public final String whereClause;
    public final String[] whereArgs;

    public BookAccessUpdateOp(SearchBoxDownloadDao manager, long accessTime, String where, String[] whereArgs) {
        this.accessTime = accessTime;
        this.whereClause = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(BookColumn.bookaccesstime.name(), accessTime);
            cv.put(BookColumn.is_read.name(), 0);
            // Exceptions are printed and swallowed, and true is returned either way, so the caller
            // cannot tell a failed update from one that succeeded.
            db.update("searchboxdownload", cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
