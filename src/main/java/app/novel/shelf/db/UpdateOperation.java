/*
 * Transaction step that updates the rows of a table that match an SqlCondition, setting the values
 * the condition carries.
 */
package app.novel.shelf.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.download.SqliteTransaction;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class UpdateOperation extends SqliteTransaction {
    public final String table;
    public final SqlCondition condition;

    @Override // app.db.download.SqliteTransaction
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            ContentValues contentValues = this.condition.values;
            if (contentValues == null) {
                // In debug builds a missing value set throws here, and the catch below turns it
                // into a printed stack trace and a false result.
                if (NovelRuntime.debugEnabled) {
                    throw new RuntimeException("SqlCondition statements must have a value!");
                }
                new RuntimeException("SqlCondition statements must have a value!");
                contentValues = null;
            }
            // Success means at least one row changed; a condition that matches nothing returns
            // false.
            return sQLiteDatabase.update(this.table, contentValues, this.condition.clause.toString(), this.condition.getArgs()) > 0;
        } catch (Exception e) {
            // Any failure from update is reported only as a printed trace, and false goes back to
            // the transaction.
            e.printStackTrace();
            return false;
        }
    }

    public UpdateOperation(NovelShelfGroupDbControl novelShelfGroupDbControl, String table, SqlCondition sqlCondition) {
        this.table = table;
        this.condition = sqlCondition;
    }
}
