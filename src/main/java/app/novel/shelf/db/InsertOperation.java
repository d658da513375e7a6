/*
 * Transaction step that inserts one row of ContentValues into a named table.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.download.SqliteTransaction;

public class InsertOperation extends SqliteTransaction {
    public final String table;
    public final ContentValues values;

    public InsertOperation(NovelShelfGroupDbControl novelShelfGroupDbControl, String table, ContentValues contentValues) {
        this.table = table;
        this.values = contentValues;
    }

    @Override // app.db.download.SqliteTransaction
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any row id counts as
        // success.
        return sQLiteDatabase.insert(this.table, null, this.values) > -1;
    }
}
