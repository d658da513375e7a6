/*
 * Applies one batch of shelf changes in a single transaction, in a fixed order: updates through
 * the dao, then deletes by id, then inserts. The dao's dataChanged flag is set whenever there are
 * updates to apply. Update errors are swallowed. A delete or insert error makes doInTransaction
 * return false.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import app.promo.model.BookInfo;

import java.util.List;

public class ShelfBatchTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dao;

    public final List booksToUpdate;

    public final List idsToDelete;

    public final List booksToInsert;

    /**
     * The three lists are, in order, books to update, ids to delete and books to insert.
     */
    public ShelfBatchTask(SearchBoxDownloadDao searchBoxDownloadDao, List list, List list2, List list3) {
        this.dao = searchBoxDownloadDao;
        this.booksToUpdate = list;
        this.idsToDelete = list2;
        this.booksToInsert = list3;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            List list = this.booksToUpdate;
            if (list != null && !list.isEmpty()) {
                SearchBoxDownloadDao searchBoxDownloadDao = this.dao;
                List books = this.booksToUpdate;
                // The flag is set before any update runs, so it stays true even if the updates
                // then fail.
                searchBoxDownloadDao.dataChanged = true;
                if (books != null && !books.isEmpty()) {
                    // An exception stops the remaining updates but still lets the deletes and
                    // inserts run.
                    try {
                        for (BookInfo bookInfo : (List<BookInfo>) books) {
                            searchBoxDownloadDao.updateBook(sQLiteDatabase, bookInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            List list2 = this.idsToDelete;
            if (list2 != null && !list2.isEmpty()) {
                for (Long id : (List<Long>) this.idsToDelete) {
                    long longValue = id;
                    try {
                        // A failed delete returns false at once, skipping the rest of the deletes
                        // and every insert.
                        SearchBoxDownloadDao.deleteBookById(this.dao, sQLiteDatabase, longValue, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                }
            }
            List list3 = this.booksToInsert;
            if (list3 != null && !list3.isEmpty()) {
                // An exception thrown by the inserts reaches the outer catch, which returns false.
                SearchBoxDownloadDao.insertDownloads(this.dao, sQLiteDatabase, this.booksToInsert);
            }
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }
}
