/*
 * Runs SearchBoxDownloadDao.deleteBookById for a single group id and flag inside the transaction.
 * It reports false if that call throws, otherwise true.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

public class SetGroupFlagTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dbHelper;
    public final long groupId;
    public final boolean flag;

    public SetGroupFlagTask( SearchBoxDownloadDao dbHelper, long groupId, boolean flag) {

        this.dbHelper = dbHelper;
        this.groupId = groupId;
        this.flag = flag;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {
        try {
           // The stored helper, the open database, the id and the flag are all forwarded as given.
           SearchBoxDownloadDao.deleteBookById(dbHelper, db, groupId, flag);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
