/*
 * Deletes one download id's rows from the searchboxdownload table inside a transaction, passing
 * the id as a one-element array to the download database's helpers for the where clause and its
 * arguments.
 */
package novel.shelf.core.download.task;

import android.database.sqlite.SQLiteDatabase;

import app.db.download.SqliteTransaction;
import app.searchbox.download.DownloadDatabase;

/** Deletes the rows of one download id from the download table. */
public class CacheHolder extends SqliteTransaction {
    public final DownloadDatabase database;
    public final long downloadId;

    public CacheHolder(DownloadDatabase database, long downloadId) {
        this.database = database;
        this.downloadId = downloadId;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        long[] ids = new long[]{downloadId};
        db.delete("searchboxdownload", DownloadDatabase.buildWhereClauseForIds(ids), DownloadDatabase.toStringArray(ids));
        // Returns true even when no row matched.
        return true;
    }
}
