/*
 * Puts matching searchboxdownload rows back to booktype 1 with download_id -1 and blanks their
 * attachment, lastcid and lastchapter, where BookInsertOp writes booktype 2.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;

public class BookResetOp extends SqliteTransaction {
    public final String whereClause;
    public final String[] whereArgs;

    public BookResetOp(SearchBoxDownloadDao manager, String where, String[] whereArgs) {
        this.whereClause = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(BookColumn.booktype.name(), 1);
            cv.put(BookColumn.download_id.name(), -1);
            cv.put(BookColumn.attachment.name(), "");
            cv.put(BookColumn.lastcid.name(), "");
            cv.put(BookColumn.lastchapter.name(), "");
            // Other columns, such as progress and read time, are left as they are; exceptions are
            // printed and swallowed and true is returned regardless.
            db.update("searchboxdownload", cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
