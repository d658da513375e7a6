/*
 * Deletes a list of downloaded books by id inside one SQLite transaction, passing each id and the
 * shared deleteFiles flag to SearchBoxDownloadDao.deleteBookById.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

public class BatchDeleteTransaction extends SqliteTransaction {
    public final List ids;
    public final boolean deleteFiles;
    public final SearchBoxDownloadDao manager;

    public BatchDeleteTransaction(SearchBoxDownloadDao manager, List bookIds, boolean deleteFiles) {
        this.manager = manager;
        this.ids = bookIds;
        this.deleteFiles = deleteFiles;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        Iterator iterator = this.ids.iterator();

        while(iterator.hasNext()) {
            // Each element must be a Long; a null or other type throws here, outside the try, and
            // runInTransaction handles it.
            long downloadId = (Long)iterator.next();
            try {
                SearchBoxDownloadDao.deleteBookById(manager, db, downloadId, deleteFiles);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning false on the first failure makes runInTransaction skip the commit, so
                // the deletions already done in this batch roll back.
                return false;
            }
        }

        return true;
    }
}
