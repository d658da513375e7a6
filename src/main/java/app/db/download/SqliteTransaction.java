/*
 * Base for work run inside one SQLite transaction: subclasses implement doInTransaction, and
 * runInTransaction commits only when it returns true.
 */
package app.db.download;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import novel.shelf.util.AppConfig;

/**
 * db 事务
 */
public abstract class SqliteTransaction {
    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Reset at the start of each run and set only after a commit.
     */
    public boolean succeeded = false;

    public void runInTransaction(SQLiteDatabase db) {
        succeeded = false;
        db.beginTransaction();

        try {
            try {
                if (doInTransaction(db)) {
                    db.setTransactionSuccessful();
                    succeeded = true;
                }
            } catch (RuntimeException e) {
                if (DEBUG) {
                    // Debug builds rethrow; release builds log, and the transaction rolls back.
                    throw e;
                }
                Log.e("SQLiteTransaction", "SQLiteTransaction.run()", e);
            }
        } finally {
            // Always reached; without setTransactionSuccessful, endTransaction rolls back.
            db.endTransaction();
        }
    }

    public abstract boolean doInTransaction(SQLiteDatabase db);
}
