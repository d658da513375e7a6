/*
 * Writes one book record through SearchBoxDownloadDao.updateRecordStatic inside a SQLite
 * transaction.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;

public class SaveItemTransaction extends SqliteTransaction {
    public final SearchBoxDownloadDao manager;
    public final BookInfo item;

    public SaveItemTransaction(SearchBoxDownloadDao dao, BookInfo item) {
        manager = dao;
        this.item = item;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            SearchBoxDownloadDao.updateRecordStatic(manager, db, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are swallowed, so this always reports success and commits.
        return true;
    }
}
