/*
 * Static helpers for the end of a book. loadCatalogForLastPage reads the earlier catalog size from
 * its extra JSON and asks the server for the catalog again. Its CatalogLoadCallback then calls
 * showLastPage, which sends the "callshowlastpage" command to the reader. reportError and readOver
 * both report to the reader's statisticsSink with code 1 when a sink is set. readOver first checks
 * the book and its gid, and reports -135 or -136 when a check fails.
 */
package novel.catalog;

import android.content.Context;
import android.text.TextUtils;

import reader.manager.BookInfo;
import reader.manager.ReaderManager;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import reader.cache.task.TaskState;

import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.ReaderStats;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelUtility;
import app.promo.model.DownloadItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 末页辅助类
 */
public abstract class LastPageHelper {

    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    public static void showLastPage() {
        ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("callshowlastpage", "");
    }

    public static void loadCatalogForLastPage(final String extra) {
        NovelLog.logDebugWithTag("lastPageInHost", "interruptLastPage");
        long gid = NovelUtility.getCurrentGid();
        DownloadItem item = SearchBoxDownloadDao.getInstance().findByGid(gid);
        // The lookup result is passed as the last argument of the catalog request.
        boolean pay = SearchBoxDownloadDao.getInstance().exists(item);
        // Stays -1, meaning unknown, when extra is empty or is not valid JSON.
        int oldCatalogSize = -1;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                // optInt gives 0, not -1, when the key is missing, so any non-empty catalog then
                // counts as grown.
                oldCatalogSize = object.optInt("old_catalog_size");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CatalogLoadCallback callback = new CatalogLoadCallback(oldCatalogSize);
        DataServiceCallbackImpl.loadCatalogFromServer2(-1, NovelUtility.getCurrentGid(), "", 2,
                "load_catalog_for_last_page", callback, pay);
    }

    /**
     * Sends the error to ReaderStats and then completes the reader's pending statistics task for
     * gid with code 1 and no arguments.
     */
    public static void reportError(long gid, String errno, String errmsg, String order) {
        Context context = NovelRuntime.getAppContext();
        ReaderStats.reportError(errno, errmsg, order, "");
        ReaderManager rsm = ReaderManager.getInstance(context);
        Object[] args = new Object[0];
        TaskState listener = rsm.statisticsSink;
        // The sink may be unset, in which case only the stats report goes out.
        if (listener != null) {
            listener.complete(gid, 1, args);
        }
    }

    public static void readOver(long gid, BookInfo book) {
        if (book == null) {
            reportError(gid, "-135", "book null in readover", "");
            return;
        }
        // Stays -1 when the gid text is empty or not numeric, so the check below reports -136. For
        // example, "abc" reports with order "-1".
        long bookGid = -1;
        if (!TextUtils.isEmpty(book.gid)) {
            try {
                bookGid = Long.valueOf(book.gid);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        if (bookGid < 0) {
            reportError(gid, "-136", "gid < 0 in readover", String.valueOf(bookGid));
            return;
        }
        new app.core.novel.book.BookInfo(null, null, -1, null, null).fromJson(book.extraJson);
        // No last-page data is fetched: the reader's wait on it ends with nothing to show (code 1).
        TaskState listener = ReaderManager.getInstance(NovelRuntime.getAppContext()).statisticsSink;
        if (listener != null) {
            listener.complete(gid, 1, new Object[0]);
        }
    }
}
