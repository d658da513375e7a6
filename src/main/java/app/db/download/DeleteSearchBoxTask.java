/*
 * Deletes searchboxdownload rows that match a caller-supplied selection and arguments. A thrown
 * exception is only printed, and the task still returns true.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

public class DeleteSearchBoxTask extends SqliteTransaction {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteSearchBoxTask( SearchBoxDownloadDao dbHelper, String selection, String[] args) {

        whereClause = selection;
        whereArgs = args;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {
        try {
            db.delete("searchboxdownload", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True even after an exception, unlike the variant that returns false.
        return true;
    }
}
