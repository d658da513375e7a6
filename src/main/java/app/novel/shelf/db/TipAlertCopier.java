/*
 * Copies every row of the new_tip_alert table, read through SearchBoxDownloadDao, into the
 * database given to the constructor, keeping each row's _id. The inserts share one transaction
 * that commits only if the loop finishes without throwing; otherwise endTransaction rolls every
 * insert back.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.download.SearchBoxDownloadDao;
import app.common.util.CursorCloser;

// Copies the new_tip_alert rows read through SearchBoxDownloadDao into the given database.
public class TipAlertCopier implements Runnable {
    public final SQLiteDatabase database;

    @Override
    public void run() {
        final Cursor cursor = SearchBoxDownloadDao.getInstance().queryTable("new_tip_alert");
        if (cursor != null) {
            try {
                database.beginTransaction();
                System.currentTimeMillis();
                // Column positions are resolved once; a missing column gives -1 and fails the read
                // in the loop.
                int idIndex = cursor.getColumnIndex("_id");
                int keyIndex = cursor.getColumnIndex("new_tip_alert_key");
                int stampIndex = cursor.getColumnIndex("new_tip_alert_stamp");
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    // The source _id is copied as is, so target rows keep their ids rather than
                    // getting new ones.
                    cv.put("_id", cursor.getInt(idIndex));
                    cv.put("new_tip_alert_key", cursor.getString(keyIndex));
                    cv.put("new_tip_alert_stamp", cursor.getLong(stampIndex));
                    // A row the target rejects makes insert return -1 without throwing, and the
                    // loop goes on with the next row.
                    database.insert("new_tip_alert", null, cv);
                }
                database.setTransactionSuccessful();
                System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Kept in its own try so the cursor is still closed if ending the transaction
                    // fails.
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CursorCloser.close(cursor);
            }
        } else {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CursorCloser.close(cursor);
        }
    }

    public TipAlertCopier(NovelDbHelper helper, SQLiteDatabase database) {
        this.database = database;
    }
}
