/*
 * Static helpers for novel downloads. requestChapterDownload starts a catalog preload guarded by
 * the shared downloadInProgress flag, which ChapterPreloadTask resets through
 * setDownloadInProgress on either result or error. buildDownloadParams wraps an is_alldownload
 * flag in a result object. startDownload parses the request params and shows a network or
 * already-downloading notice before it runs the login setup.
 */
package app.novel.download.preload;

import android.content.Context;
import android.text.TextUtils;

import app.ui.toast.NoticeMaker;
import lib.novel.common.stats.event.StatEvent;

import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import novel.ad.util.NovelAdUtils;
import app.novel.main.host.login.LoginOptions;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.core.feature.route.util.UrlUtils;
import app.novel.bridge.request.RequestWrapper;
import app.novel.discovery.ui.NovelLog;
import novel.download.manager.NovelDownloadDataManager;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.base.VideoPlayerApi;
import app.reader.data.PiratedCatalogLoader;
import novel.shelf.util.NovelShelfUtils;

public abstract class NovelDownloadHelper {
    /**
     * True while a preload started by requestChapterDownload is pending; it blocks further
     * requests until the callback resets it.
     */
    public static boolean downloadInProgress;

    /**
     * Returns UrlUtils.createResult of {"is_alldownload":1} for true or {"is_alldownload":0} for
     * false, passing 0 as the second argument.
     */
    public static JSONObject buildDownloadParams(boolean allDownload) {
        JSONObject params = new JSONObject();
        try {
            params.put("is_alldownload", allDownload ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UrlUtils.createResult(params, 0);
    }

    public static void requestChapterDownload(String bookIdText, String chapterId) {
        long bookId;
        // A null or non-numeric id becomes -1 (for example "abc" gives -1), and the request is
        // then skipped.
        try {
            bookId = Long.parseLong(bookIdText);
        } catch (Exception e) {
            e.printStackTrace();
            bookId = -1;
        }
        // Negative ids and calls made while a preload is pending do nothing; "42" with no pending
        // preload sets the flag and loads the catalog of book 42.
        if (bookId >= 0 && !downloadInProgress) {
            downloadInProgress = true;
            PiratedCatalogLoader.preloadPiratedCatalog(bookId, new ChapterPreloadTask(chapterId, bookId));
        }
    }

    /**
     * Returns the same value it was given.
     */
    public static boolean setDownloadInProgress(boolean inProgress) {
        downloadInProgress = inProgress;
        return inProgress;
    }

    public static void startDownload(Context context, RequestWrapper requestWrapper) {
        NovelLog.logDebug("kmt offline click 1 = " + System.currentTimeMillis());
        JSONObject parseParamJson = NovelShelfUtil.parseParamJson(requestWrapper);
        if (parseParamJson != null) {
            parseParamJson.optString("downtype");
            parseParamJson.optString("from");
            String optString3 = parseParamJson.optString("gid");
            parseParamJson.optString("cid");
            // Calls that NovelAdUtils.isThrottled(500) rejects do nothing.
            if (!NovelAdUtils.isThrottled(500)) {
                boolean isNetworkConnected = VideoPlayerApi.PlayerHelper.isNetworkConnected(context);
                if (!isNetworkConnected) {
                    NoticeMaker.make(context, R.string.novel_net_error).show(false);
                } else if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) && !TextUtils.isEmpty(optString3) && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(optString3)) {
                    NoticeMaker.make(context, R.string.novel_downloading_toast_string).show(false);
                } else {
                    NovelRuntime.getAppContext();
                    NovelShelfUtils.init();
                    new LoginOptions();
                    NovelRuntime.getAppContext();
                    new StatEvent("login", "native", "novel_download");
                }
            }
        }
    }
}
