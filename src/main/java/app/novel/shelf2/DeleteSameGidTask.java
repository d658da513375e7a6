/*
 * Deletes records and files for each gid-to-download-id pair in the map. For every entry it marks
 * the shared SearchBoxDownloadDao as changed. When both ids are non-negative, it queues a delete
 * matching both gid and download_id on the DAO's database thread. When the download id alone is
 * non-negative, it hands that id to the cache's FileCleaner. With debug on, each entry is logged.
 */
package app.novel.shelf2;

import android.util.Log;

import com.novel.reader.db.table.BookColumn;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.db.download.DeleteSearchBoxResultTask;
import app.db.download.SearchBoxDownloadDao;
import app.common.util.CursorCloser;
import app.base.util.log.Logger;
import download.observer.FileCleaner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Task for deleting download items with the same Gid.
 */
public class DeleteSameGidTask implements Runnable {
    public final HashMap map;

    public DeleteSameGidTask(BookShelfManager manager, HashMap map) {
        this.map = map;
    }

    @Override
    public void run() {

        // Keys are cast to Long gids and values to Long download ids, so the map must hold those
        // types.
        for (Long gid : (Set<Long>) this.map.keySet()) {

            Long downloadId = (Long) this.map.get(gid);

            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            long gid2 = gid.longValue();
            long downloadId2 = downloadId.longValue();

            // The flag is set for every entry, even when neither the delete nor the file cleanup
            // runs.
            dao.dataChanged = true;

            // Both ids must be non-negative.
            if (gid2 >= 0 && downloadId2 >= 0) {

                // Deletes a record from the database.
                String clause = Logger.buildClause(dao, Logger.appendClause(BookColumn.download_id, Logger.appendClause(BookColumn.gid, new StringBuilder(), " = ?  AND "), " = ? "));
                // The argument order matches the clause, which puts gid before download_id; gid 12
                // with download id 34 gives {"12", "34"}.
                String[] selectionArgs = {String.valueOf(gid2), String.valueOf(downloadId2)};

                DeleteSearchBoxResultTask task = new DeleteSearchBoxResultTask(dao, clause, selectionArgs);
                // The delete only runs later on the DAO's thread, so run() may return and clean
                // files before the row is gone.
                dao.runOnDbThread(task, null);
            }

            // Clean files associated with the download Id.
            if (downloadId.longValue() >= 0) {
                SearchBoxDownloadDao dao2 = SearchBoxDownloadDao.getInstance();
                long[] ids = {downloadId};
                dao2.dataChanged = true;
                try {
                    new ArrayList<>();

                    FileCleaner fileCleaner = dao2.cache.resolverHolder;
                    // With no resolver holder on the cache, the files are left and the entry goes
                    // on.
                    if (fileCleaner != null) {
                        fileCleaner.remove(ids);
                    }
                } finally {
                    CursorCloser.close(null);
                }
            }

            if (NovelRuntime.debugEnabled) {
                Log.d(BookShelfManager.getLogTag(),
                        "del same gid item success gid = " + gid + " downloadId = " + downloadId);
            }
        }

    }

}
