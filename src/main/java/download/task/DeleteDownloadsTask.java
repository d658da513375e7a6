/*
 * Deletes download rows and their books inside one database transaction. It first queries
 * searchboxdownload for the given ids, narrowed by the typed id clause and the condition's user
 * filter. For each row with a positive gid, it deletes that book through ReaderManager. It then
 * deletes the rows for the ids using the plain id clause. Failures in either step are caught, so
 * the transaction returns true in every case.
 */
package download.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import reader.manager.ReaderManager;
import com.novel.reader.db.table.BookColumn;
import app.searchbox.download.DownloadDatabase;

import app.db.download.SqliteTransaction;
import app.common.util.CursorCloser;

/**
 * 删除任务
 */
public class DeleteDownloadsTask extends SqliteTransaction {
    public final long[] ids;
    public final DownloadDatabase condition;

    public DeleteDownloadsTask(DownloadDatabase condition, long[] ids) {
        super();
        this.condition = condition;
        this.ids = ids;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // The same ids supply the selection arguments for both this query and the delete
            // below.
            cursor = db.query("searchboxdownload", null,
                    DownloadDatabase.buildWhereClauseForIdsWithType(ids) + condition.buildUserFilter(), DownloadDatabase.toStringArray(ids),
                    null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    //book data
                    long gid = cursor.getLong(cursor.getColumnIndex(BookColumn.gid.name()));
                    cursor.getInt(cursor.getColumnIndex(BookColumn.booktype.name()));
                    // Rows with a gid of 0 or below have no book to remove and are skipped.
                    if (gid > 0) {
                        ReaderManager readerManager = ReaderManager.getInstance(DownloadDatabase.appContext);
                        String.valueOf(gid);
                        readerManager.deleteBook(String.valueOf(gid));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failed query or book deletion ends the loop but not the row deletion, which still
            // runs after the cursor is closed.
            if (DownloadDatabase.debugLog)
                e.printStackTrace();
        } finally {
            CursorCloser.closeQuietly(cursor);
        }
        try {
            // Unlike the query above, this where clause does not append
            // condition.buildUserFilter().
            db.delete("searchboxdownload", DownloadDatabase.buildWhereClauseForIds(ids), DownloadDatabase.toStringArray(ids));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
