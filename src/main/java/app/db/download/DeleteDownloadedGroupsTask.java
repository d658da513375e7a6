/*
 * Removes a set of rows from the searchboxdownload table by id. It first reads the matching rows,
 * narrowed by the helper's uid filter, and for each row with a positive gid asks the ReaderManager
 * singleton to clear its legacy state. Reading and deleting are separate steps, so a failure while
 * reading is caught and the delete still runs.
 */
package app.db.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.novel.reader.db.table.BookColumn;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.common.util.CursorCloser;

public class DeleteDownloadedGroupsTask extends SqliteTransaction {

    public final SearchBoxDownloadDao dbHelper;
    /**
     * Both where clauses are sized from this array's length and its values become the selection
     * arguments, so the count and the values stay in step.
     */
    public final long[] gids;

    public DeleteDownloadedGroupsTask( SearchBoxDownloadDao dbHelper, long[] gids) {

        this.dbHelper = dbHelper;
        this.gids = gids;
    }

    @Override
    public boolean doInTransaction( SQLiteDatabase db) {

        Cursor find = null;

        try {
            try {
                find = db.query("searchboxdownload", null, SearchBoxDownloadDao.buildIdsWhereClause(gids.length) + dbHelper.buildUidFilter(), SearchBoxDownloadDao.toStringArray(gids), null, null, null);
                if (find != null) {
                    // On an empty cursor, isAfterLast is already true after moveToFirst, so the
                    // loop body is skipped.
                    find.moveToFirst();
                    while (!find.isAfterLast()) {
                        long id = find.getLong(find.getColumnIndex(BookColumn.gid.name()));
                        if (id > 0) {
                            ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
                            String.valueOf(id);
                            readerManager.clearLegacyState();
                        }
                        find.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (NovelRuntime.debugEnabled) {
                    e.printStackTrace();
                }
            } finally {
                // Closing in finally releases the cursor even when reading throws, before the
                // delete below reuses the same database.
                CursorCloser.close(find);
            }

            db.delete("searchboxdownload", SearchBoxDownloadDao.getWhereClauseForIds(gids.length), SearchBoxDownloadDao.toStringArray(gids));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true whether or not the query or the delete threw.
        return true;
    }

}
