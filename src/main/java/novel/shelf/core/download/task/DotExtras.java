package novel.shelf.core.download.task;

import app.db.download.SqliteTransaction;
import app.searchbox.download.DownloadDatabase;

/** Runs one transaction on the download database's writable connection (on the db task thread). */
public class DotExtras implements Runnable {
    public final DownloadDatabase database;
    public final SqliteTransaction transaction;

    public DotExtras(DownloadDatabase database, SqliteTransaction transaction) {
        this.database = database;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.runInTransaction(database.dbHelper.getWritableDatabase());
    }
}
