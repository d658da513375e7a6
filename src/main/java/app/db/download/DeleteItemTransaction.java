/*
 * Hands one book record to SearchBoxDownloadDao.updateRecordStatic inside a SQLite transaction.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;

public class DeleteItemTransaction extends SqliteTransaction {
    public final SearchBoxDownloadDao manager;
    public final BookInfo item;

    public DeleteItemTransaction(SearchBoxDownloadDao manager, BookInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            SearchBoxDownloadDao.updateRecordStatic(manager, db, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are only printed, and true lets the transaction commit.
        return true;
    }
}
