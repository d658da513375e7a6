/*
 * Deletes searchboxdownload rows that match a caller-supplied selection and arguments. It reports
 * false when the delete throws and true otherwise.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

public class DeleteSearchBoxResultTask extends SqliteTransaction {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteSearchBoxResultTask( SearchBoxDownloadDao dbHelper, String selection, String[] args) {

        // The helper argument is not kept; only the selection and its arguments are stored.
        whereClause = selection;
        whereArgs = args;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {
        try {
            db.delete("searchboxdownload", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
