/*
 * Wraps one call to SearchBoxDownloadDao.updateSearchBoxRecord with the stored helper, book info
 * and state, run inside the transaction's database. Exceptions are printed, and the task returns
 * true regardless.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;

public class InsertDownloadInfoTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dbHelper;
    public final BookInfo downloadInfo;
    /**
     * Passed through unchanged to updateSearchBoxRecord; its meaning is decided there.
     */
    public final int state;

    public InsertDownloadInfoTask( SearchBoxDownloadDao dbHelper, BookInfo downloadInfo, int state) {

        this.dbHelper = dbHelper;
        this.downloadInfo = downloadInfo;
        this.state = state;

    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {

        try {
            SearchBoxDownloadDao.updateSearchBoxRecord(dbHelper, db, downloadInfo, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
