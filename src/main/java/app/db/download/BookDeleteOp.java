/*
 * Deletes searchboxdownload rows matching a where clause, returning false only when the delete
 * throws.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;

public class BookDeleteOp extends SqliteTransaction {
    public final String whereClause;

    public final String[] whereArgs;

    public BookDeleteOp(SearchBoxDownloadDao manager, String where, String[] whereArgs) {
        this.whereClause = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            // A null where clause removes every row of the table, and zero matching rows still
            // returns true.
            db.delete("searchboxdownload", whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
