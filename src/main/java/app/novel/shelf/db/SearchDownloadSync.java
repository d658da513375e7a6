/*
 * Copies every row of the searchboxdownload table, read through SearchBoxDownloadDao's cursor,
 * into the same table of database within one transaction. The inserts commit only if the loop
 * finishes without an exception.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.common.util.CursorCloser;
import app.db.download.SearchBoxDownloadDao;

// Copies the searchboxdownload rows read through SearchBoxDownloadDao into the given database.
public class SearchDownloadSync implements Runnable {
    public final SQLiteDatabase database;

    public SearchDownloadSync(NovelDbHelper helper, SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        Cursor cursor = SearchBoxDownloadDao.getInstance().queryTable("searchboxdownload");
        // No cursor means nothing to copy, and no transaction is opened.
        if (cursor == null) {
            return;
        }
        try {
            database.beginTransaction();
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                // Copies each column by its name, so the target table needs matching columns.
                DatabaseUtils.cursorRowToContentValues(cursor, cv);
                database.insert("searchboxdownload", null, cv);
            }
            // Reached only when every row was processed; otherwise endTransaction rolls the
            // inserts back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed after the transaction ends, whether or not copying failed.
            CursorCloser.close(cursor);
        }
    }
}
