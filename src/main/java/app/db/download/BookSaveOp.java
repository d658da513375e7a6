/*
 * Runs SearchBoxDownloadDao.insertBook with the held dao, book and flag inside a
 * SqliteTransaction.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;

public class BookSaveOp extends SqliteTransaction {
    public final BookInfo book;
    public final boolean flag;
    public final SearchBoxDownloadDao manager;

    public BookSaveOp(SearchBoxDownloadDao manager, BookInfo bookInfo, boolean flag) {
        this.manager = manager;
        this.book = bookInfo;
        this.flag = flag;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            // Any exception is printed and swallowed, and true is returned either way, so the
            // caller always sees success.
            SearchBoxDownloadDao.insertBook(manager, db, book, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
