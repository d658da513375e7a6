/*
 * Deletes the rows that match a SqlCondition from one table, inside the transaction that its
 * SqliteTransaction base runs, and reports whether any row was removed.
 */
package app.novel.shelf.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.discovery.ui.NovelLog;
import app.db.download.SqliteTransaction;

public class DeleteOperation extends SqliteTransaction {
    public final SqlCondition condition;
    public final String tableName;

    @Override
    public boolean doInTransaction(SQLiteDatabase database) {
        int rawIndex = database.delete(this.tableName, this.condition.clause.toString(), this.condition.getArgs());
        NovelLog.logDebugWithTag("DbCursorControl", "delete():rawIndex = " + rawIndex);
        // Zero affected rows counts as failure, so a condition that matches nothing makes this
        // return false.
        return rawIndex > 0;
    }

    public DeleteOperation(NovelShelfGroupDbControl control, String tableName, SqlCondition whereClause) {
        this.tableName = tableName;
        this.condition = whereClause;
    }
}
