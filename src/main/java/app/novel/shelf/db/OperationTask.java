/*
 * Runnable that runs one SqliteTransaction on the owner's writable database and then calls back.
 */
package app.novel.shelf.db;

import app.db.download.SqliteTransaction;

public class OperationTask implements Runnable {
    public final DatabaseHolder owner;
    public final SqliteTransaction operation;
    public final DbCallback callback;

    @Override // java.lang.Runnable
    public void run() {
        this.operation.runInTransaction(this.owner.helper.getWritableDatabase());
        // The callback fires only when the transaction set succeeded and a callback was given;
        // failures stay silent.
        if (this.operation.succeeded && this.callback != null) {
            this.callback.onFinished();
        }
    }

    public OperationTask(DatabaseHolder databaseHolder, SqliteTransaction sqliteTransaction, DbCallback dbCallback) {
        this.owner = databaseHolder;
        this.operation = sqliteTransaction;
        this.callback = dbCallback;
    }
}
