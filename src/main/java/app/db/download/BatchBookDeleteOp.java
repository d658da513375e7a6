/*
 * Deletes several books by id inside one SqliteTransaction, reporting false on the first failure.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BatchBookDeleteOp extends SqliteTransaction {
    public final SearchBoxDownloadDao manager;
    public final long[] ids;

    public BatchBookDeleteOp(SearchBoxDownloadDao manager, long[] ids) {
        this.manager = manager;
        this.ids = ids;

    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            List<Long> list = new ArrayList<>();
            for (long val : ids) {
                list.add(val);
            }
            // Ids are deleted in array order with the last argument false; for ids {4, 7, 9}, an
            // exception on 7 returns false at once, so 9 is never attempted, while an empty array
            // returns true.
            for (long id : list) {
                try {
                    // delete it
                    SearchBoxDownloadDao.deleteBookById(manager, db, id, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
