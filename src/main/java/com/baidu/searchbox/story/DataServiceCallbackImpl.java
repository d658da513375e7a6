/*
 * Loads a book's catalog and chapter content for the reader and reports each result back through
 * ReaderManager. The catalog flow runs from preloadChapter2 or onLoadOrganizedCatalog into
 * startReaderCatalog. That method picks the in-memory catalog, a local txt catalog, the on-disk
 * directory or a server request through loadCatalogFromServer2, and every branch ends in
 * notifyCatalogLoadFinished2. onChapterRequested tries the server-allowed offline files first,
 * then the local txt file, then contentCache, and last a network fetch. All of these share static
 * state: catalog, bookDirectory, contentCache, currentGid, currentChapterId, loadFailed,
 * reloadPending and catalogTimestamp. A new book start clears that state, so preloadFirstChapter
 * and loadChapterContent must fill contentCache after the catalog is set.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.novel.reader.NovelPrefs;

import com.example.novelaarmerge.R;

import app.common.util.CursorCloser;
import app.base.util.log.Logger;
import app.reader.model.BookItem;
import app.reader.model.ExtendedBookItem;
import app.reader.model.ItemContainer;
import app.reader.model.PageLoadListener;
import app.reader.model.ShareData;
import app.novel.reader.ApiCallback;
import novel.sdk.reader.CatalogFileLoader;
import app.novel.reader.AdListener;
import app.novel.reader.ChapterDataSaver;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelUtility;
import novel.sdk.reader.PageThread;
import app.novel.reader.DiffUtility;
import app.novel.reader.ReadProgress;
import novel.sdk.reader.ReaderCache;
import app.novel.reader.ChapterSetRunnable;
import ad.novel.cache.ChapterAdConfig;
import ad.novel.cache.NovelAdRepository;
import app.novel.ad.NovelUtils;
import novel.catalog.LastPageHelper;
import app.promo.model.CatalogItem;
import app.promo.model.ChapterInfo;
import app.promo.model.ContentPack;
import app.promo.model.DownloadItem;
import novel.sdk.reader.model.ResourceItem;
import novel.task.NovelCatalogTask;
import novel.sdk.reader.task.ParagraphInfo;
import novel.sdk.reader.task.PayDialogHolder;
import novel.sdk.reader.task.base.PluginSwitch;
import app.novel.net.callback.TaskCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.BaseBookInfo;
import app.novel.tts.pay.NovelShelfUtil;
import novel.download.manager.NovelDownloadDataManager;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.ReaderStats;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.ui.NovelReaderPvUtils;
import novel.shelf.util.NovelShelfUtils;
import reader.cache.task.TaskState;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.ui.toast.NoticeMaker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps only the application context and the pay-toast flag. All catalog and cache
 * state is static, so every instance and every static helper here share one book at a time, and
 * starting a different book replaces it for all of them.
 */
public class DataServiceCallbackImpl implements PageLoadListener {
    /**
     * Gates only the Log.d and Logger.logTagged debug output in this class. It changes no control
     * flow apart from that logging.
     */
    public static final boolean DEBUG = NovelRuntime.debugEnabled;
    private static final String TAG = "DataServiceCallbackImpl";
    /**
     * Throttles the "check pay status" toast in onChapterRequested. It is cleared when the toast
     * is shown and set back to true by a main-looper post 1000 ms later, so an instance shows that
     * toast at most once per second.
     */
    public boolean payCheckPending = true;
    /**
     * Timestamp of the catalog now held in catalog. startReaderCatalog compares it with the
     * caller's timestamp, and a value of 0 or less on either side counts as a match.
     */
    public static long catalogTimestamp;
    /**
     * Set by each catalog failure path and read by notifyCatalogLoadFinished2 to choose between
     * onLoadSuccess and onLoadFailed. onLoadOrganizedCatalog also reads it to decide whether to
     * retry the server request.
     */
    public static boolean loadFailed = false;
    /**
     * Set to true before a forced server catalog load and again after a successful server merge,
     * and cleared by every notifyCatalogLoadFinished2 call. While it is true,
     * onLoadOrganizedCatalog re-runs startReaderCatalog and startReaderCatalog keeps currentGid.
     */
    public static boolean reloadPending = false;

    /**
     * The catalog handed to the reader. startReaderCatalog treats it as current only when its key
     * equals the gid written as a decimal string, for example "1024" for gid 1024.
     */
    public static ItemContainer catalog;
    /**
     * The reader task id for the open book, with -1 for none. notifyCatalogLoadFinished2 sends
     * ReaderManager events only while it is greater than 0.
     */
    public static long currentGid = -1L;
    /**
     * The raw ContentPack last loaded from disk for the current gid. loadCatalogFromServer2
     * compares the server's update time with it to decide whether the plugin must reload.
     */
    public static ContentPack bookDirectory;
    /**
     * ChapterInfo entries keyed by chapter key, for example by loadChapterContent with status 100
     * entries. Both startReaderCatalog and its txt branch clear it, so entries never survive a
     * change of book.
     */
    public static HashMap<String, ChapterInfo> contentCache = new HashMap<>();
    /**
     * Set by preloadFirstChapter to the first catalog item's name. onChapterRequested uses
     * contentCache directly only when the requested chapterId equals this value.
     */
    public static String currentChapterId;
    public Context appContext;

    /**
     * Stores only the application context, which lives as long as the process, rather than the
     * context passed in.
     */
    public DataServiceCallbackImpl(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }

    /**
     * Static accessor for the chapter id that preloadFirstChapter last prefetched; it is null
     * before any prefetch.
     */
    public static String getCurrentChapterId() {
        return currentChapterId;
    }

    /**
     * Lets the reader name the active task before any catalog callback arrives.
     * notifyCatalogLoadFinished2 needs a value above 0 here to send events.
     */
    @Override
    public void setCurrentGid(long gid) {
        currentGid = gid;
    }

    @Override
    public void onLoadOrganizedCatalog(long taskId, final BookInfo cachedCatelog, ItemContainer param) {
        // The task id becomes currentGid, so the later logEvent calls in
        // notifyCatalogLoadFinished2 are addressed to this reader task.
        currentGid = taskId;
        NovelLog.logDebugWithTag("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (cachedCatelog == null || TextUtils.isEmpty(cachedCatelog.gid)) {
            notifyCatalogLoadFinished2(appContext, null, false);
            return;
        }
        String gidNum = cachedCatelog.gid;
        long gidTemp = NovelUtility.parseLongSafely(gidNum);
        // A pending reload with a positive gid rebuilds the catalog on this thread with from
        // "reload". The book's own timestamp is passed, so an unchanged catalog is answered from
        // memory.
        if (reloadPending && gidTemp > 0) {
            long catalogTimestamp = cachedCatelog.timestamp;
            startReaderCatalog(gidTemp, cachedCatelog.bookType, "reload", catalogTimestamp, null);
        }
        if (loadFailed) {
            if (TextUtils.isEmpty(gidNum)) {
                notifyCatalogLoadFinished2(appContext, null, false);
                return;
            }
            // A negative parsed gid is reported as -108 together with the raw gid string and the
            // book's sourceTag before the failure notification.
            if (gidTemp < 0) {
                ReaderStats.reportError("-108", "gid < 0 error",
                        gidNum, cachedCatelog.sourceTag);
                notifyCatalogLoadFinished2(appContext, null, false);
                return;
            }
            // The retry uses an empty update time, optimize 0, no action and no callback, and runs
            // online. Its result reaches the reader only through the ReaderManager events that
            // notifyCatalogLoadFinished2 sends for currentGid.
            loadCatalogFromServer2(cachedCatelog.bookType, gidTemp, "", 0, null, null, false);
        } else {
            notifyCatalogLoadFinished2(appContext, null, false);
        }
    }

    @Override
    public void onReadOver(long taskId, BookInfo cachedCatelog) {
        LastPageHelper.readOver(taskId, cachedCatelog);
    }

    /**
     * Runs startReaderCatalog off the calling thread, through NovelShelfUtil.runOnThread under the
     * name "preloadChapter" with argument 1. The CatalogCallback is therefore invoked from that
     * worker thread and not from the caller's thread.
     */
    public static void preloadChapter2(final long gid, final int type, final String from,
                                       final long timestamp, final CatalogCallback callback) {
        NovelShelfUtil.runOnThread(new Runnable() {
            @Override
            public void run() {
                startReaderCatalog(gid, type, from, timestamp, callback);
            }
        }, "preloadChapter", 1);
    }

    /**
     * Only calls resetCatalog, which just ensures NovelShelfUtils is initialised, and then always
     * returns null.
     */
    public static String triggerCatalogLoad(DataServiceCallbackImpl callbackImpl, long gid) {
        callbackImpl.resetCatalog(gid);
        return null;
    }

    @Override
    public void onFilePathLoaded(long taskId, BookInfo cachedCatelog) {
        String filePath = null;
        if (cachedCatelog != null && !TextUtils.isEmpty(cachedCatelog.extraJson)) {
            try {
                JSONObject object = new JSONObject(cachedCatelog.extraJson);
                if (object.has("file_path")) {
                    filePath = object.getString("file_path");
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d(TAG, "json object", e);
                }
            }
        }
        ReaderManager manager = ReaderManager.getInstance(appContext);
        Object[] args = {filePath};
        TaskState resultCallback = manager.statisticsSink;
        if (resultCallback != null) {
            resultCallback.complete(taskId, 0, args);
        }
    }

    /**
     * Requests the catalog from the server and merges it into the copy already on disk. Type 4
     * books fall back to the local txt catalog when the request comes back empty. An optimize
     * value of 2 keeps the disk directory even when the server sends a full update. When offline
     * is true, the merged result is not written back to disk.
     */
    public static void loadCatalogFromServer2(final int type,
                                              final long gid,
                                              String updateTime,
                                              final int optimize,
                                              String action,
                                              final CatalogCallback callback,
                                              final boolean offline) {
        NovelLog.logDebugWithTag("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");
        // The disk catalog is loaded into both bookDirectory and the captured oldCatalogObj before
        // the request starts. The merge therefore uses this snapshot, and the success path
        // compares the server's update time against it.
        final ContentPack oldCatalogObj = bookDirectory = NovelUtility.loadCatalogWithFallback(String.valueOf(gid));
        NovelCatalogTask req = new NovelCatalogTask(gid, "");
        final long mStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(action)) {
            req.fromAction = action;
        }
        final Context mContext = NovelRuntime.getAppContext();
        // Both callbacks below run when the NovelCatalogTask completes. The request time is
        // measured from mStartTime, which is captured before the request starts.
        req.callback = new TaskCallback() {

            @Override
            public void onEmpty() {
                ReaderStats.reportReaderVelocity("request_return", "chapter",
                        "" + (System.currentTimeMillis() - mStartTime),
                        Logger.appendGid(new StringBuilder(), gid, ""), "");
                setLoadFailed(true);
                // The assignment inside the condition stores the local result in catalog even when
                // it is null. So for a type 4 book whose txt cannot be parsed, the in-memory
                // catalog ends up null.
                if (type == 4 && (catalog = loadLocalCatalog()) != null) {
                    setLoadFailed(false);
                }
                notifyCatalogLoadFinished2(mContext, callback, true);
                NovelLog.logDebugWithTag("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onSuccess(Object tag) {
                ContentPack resultCatalog = (ContentPack) tag;
                ReaderStats.reportReaderVelocity("request_return", "chapter",
                        "" + (System.currentTimeMillis() - mStartTime),
                        Logger.appendGid(new StringBuilder(), gid, ""), "");

                // When the server sends a full update and optimize is not 2, the directory on disk
                // is deleted. oldCatalogObj was read before this, so the merge below still sees
                // the old entries.
                if (resultCatalog != null && resultCatalog.getUpdateAll() && optimize != 2) {
                    NovelUtility.deleteBookDirectory("" + gid);
                }

                if (resultCatalog != null) {
                    // Merges the server result into the old catalog using the caller's optimize
                    // value and the server's own optimize flag. The package name is then set to
                    // the gid string.
                    ContentPack mergedCatalog = NovelUtility.mergeCatalog(oldCatalogObj, "",
                            resultCatalog, optimize, true, resultCatalog.getOptimize(), false);
                    mergedCatalog.setPackageName(String.valueOf(gid));
                    NovelLog.logDebugWithTag("ReaderStart",
                            "s2:loadCatalogFromServer() onSuccess - isUpdateAll:"
                            + resultCatalog.getUpdateAll());

                    NovelLog.logDebugWithTag("updateCatalog", "update mResultCatalog from server");
                    setCatalog(NovelUtility.toItemContainer(mergedCatalog));
                    NovelLog.logDebugWithTag("ReaderStart",
                            "s2:loadCatalogFromServer() onSuccess - transferCatalog:");
                    // The reader is notified before the disk write is queued, so the catalog is
                    // shown without waiting for the file write.
                    notifyCatalogLoadFinished2(mContext, callback, true);
                    if (!offline) {
                        String key = Logger.appendGid(new StringBuilder(), gid, "");
                        // The merged catalog is written on a separate thread named
                        // "novel_writeBookDirectory", keyed by the gid string. Offline
                        // (downloaded) books skip this write.
                        NovelShelfUtil.runOnThread(new ChapterSetRunnable(mergedCatalog, key),
                                "novel_writeBookDirectory", 3);
                    }
                    String serverUpdateTime = resultCatalog.getUpdateTime();
                    // notifyCatalogLoadFinished2 has just cleared reloadPending, so setting it
                    // again here makes the next onLoadOrganizedCatalog rebuild the catalog from
                    // what was merged.
                    reloadPending = true;
                    NovelLog.logDebugWithTag("updateCatalog",
                            "notify reader to reload catalog, reload=true");
                    ContentPack currentDirectory = bookDirectory;
                    // bookDirectory still holds the pre-request disk catalog, or null. The plugin
                    // gets a "reload" event when there was no disk catalog or its update time
                    // differs from the server's; for example, "100" against "100" sends nothing.
                    if (currentDirectory == null
                            || !TextUtils.equals(serverUpdateTime, currentDirectory.getUpdateTime())) {
                        Logger.notifyPluginEvent("reload", "");
                    }

                    // The first chapter is prefetched only when contentCache is empty, which
                    // avoids repeating a prefetch that startReaderCatalog may already have
                    // started.
                    if (getCatalog() != null && contentCache.size() == 0) {
                        preloadFirstChapter(gid);
                    }
                }
            }
        };
        // An empty update time asks the server for the whole catalog.
        req.updateTime = updateTime;
        // A request that did not start is failed at once, so the caller is not left waiting for a
        // response that will never come.
        if (!req.requestAd()) {
            loadFailed = true;
            notifyCatalogLoadFinished2(mContext, callback, true);
        }
    }

    /**
     * Prefetches the first catalog item's chapter into the shared cache through ChapterDataSaver.
     * It fetches online when the download DAO has no record of the book or the record's isRead is
     * false, and otherwise fetches from cache.
     */
    public static void preloadFirstChapter(long gid) {
        ItemContainer current = catalog;
        if (current == null || current.size() == 0) {
            return;
        }

        BookItem item = null;
        boolean readOnline = false;
        // An exception from getItem is printed and treated as having no first item, which ends the
        // prefetch.
        try {
            item = catalog.getItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items whose version is empty or "0" are not prefetched, and in that case
        // currentChapterId stays unchanged.
        if (item == null || TextUtils.isEmpty(item.version)
                || item.version.equals("0")) {
            return;
        }
        BaseBookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBook(gid);
        if (bookInfo == null || !bookInfo.isRead) {
            readOnline = true;
        }
        String chapterId = item.name;
        // Recorded before the fetch starts, so onChapterRequested can match this chapter against
        // contentCache while the fetch is still running.
        currentChapterId = chapterId;
        PayDialogHolder req = new PayDialogHolder(gid, null, chapterId, false);
        req.scene = "viewcontent";
        req.callback = new ChapterDataSaver(chapterId, readOnline);
        if (readOnline) {
            req.fetchOnline();
        } else {
            req.fetchCached();
        }
    }

    /**
     * Reports a finished catalog load. The callback gets onLoadSuccess with the catalog only when
     * loadFailed is false and a catalog exists; otherwise it gets onLoadFailed. ReaderManager then
     * gets event 0 with the catalog, or event 1 on failure only if forceUpdate is set. For
     * example, a failure with forceUpdate false sends no event.
     */
    public static void notifyCatalogLoadFinished2(Context context, CatalogCallback callback,
                                                  boolean forceUpdate) {
        NovelLog.logDebugWithTag("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        // Cleared first, so every completed load ends a pending reload. loadCatalogFromServer2
        // sets it again afterwards when the server sent new data.
        reloadPending = false;
        if (callback != null) {
            if (!loadFailed) {
                ItemContainer current = catalog;
                if (current != null) {
                    callback.onLoadSuccess(current);
                } else {
                    callback.onLoadFailed();
                }
            } else {
                callback.onLoadFailed();
            }
        }
        String message;
        // No event is sent while no task is active (currentGid of 0 or less); only the debug
        // message changes.
        if (currentGid > 0L) {
            if (!loadFailed && catalog != null) {
                Log.d("lastPageInHost", "load new catalog");
                ReaderManager.getInstance(context).logEvent(currentGid, 0, new Object[]{catalog});
            } else if (forceUpdate) {
                ReaderManager.getInstance(context).logEvent(currentGid, 1, new Object[0]);
            }
            NovelLog.logDebugWithTag("ReaderStart",
                    Logger.builder("s2-end1:notifyCatalogLoadFinished() :")
                            .append(System.currentTimeMillis() - ReaderStats.startTime).toString());
            message = "catalog ready";
        } else {
            message = "catalog not ready";
        }
        NovelLog.logDebugWithTag(TAG, message);
    }

    @Override
    public void onResourceListRequested(final long taskId, final BookInfo bookInfo, final ItemContainer param,
                                        final ChapterStyle chapter) {
        if (chapter != null && bookInfo != null) {
            long gid = NovelUtility.parseLongSafely(bookInfo.gid);
            if (gid < 0L) {
                TaskState resultCallback = ReaderManager.getInstance(appContext).widgetController;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, new Object[0]);
                }
                return;
            }
            // Despite the name, this holds the book gid parsed from bookInfo, and it is passed to
            // ParagraphInfo together with the chapter title and chapterId.
            final long cid = gid;

            String cidTemp = chapter.chapterId;
            String title = chapter.title;

            final ParagraphInfo resourceListLoadTask = new ParagraphInfo(cid, title, cidTemp);
            resourceListLoadTask.callback = new TaskCallback() {
                @Override
                public void onEmpty() {
                    if (DEBUG) {
                        Log.d(TAG, "onResourceListLoading: onFail");
                    }
                    ReaderManager.getInstance(appContext).sendLog(taskId, 1, new Object[0]);
                }

                @Override
                public void onSuccess(Object tag) {
                    // An unchecked cast. A null list is answered as a failure, but an empty list
                    // is answered as a success with no items.
                    List<ResourceItem> resourceItemList = (List<ResourceItem>) tag;
                    if (DEBUG) {
                        Log.d(TAG, "onResourceListLoading: handleResponse");
                    }
                    if (resourceItemList == null) {
                        ReaderManager.getInstance(appContext).sendLog(taskId, 1, new Object[0]);
                        return;
                    }
                    List<ExtendedBookItem> list = new ArrayList<>();
                    for (ResourceItem item : resourceItemList) {
                        // Items without a URL are skipped. Each kept item gets extra JSON holding
                        // its url and an empty cid.
                        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                            String[] names = {"url", "cid"};
                            String[] values = {item.getUrl(), ""};
                            String extra = NovelUtility.buildJsonFromArrays(names, values);
                            ExtendedBookItem extdedResourceItem =
                                    new ExtendedBookItem(item.getUrl(),
                                            item.getName(), extra);
                            // summary takes the trimmed bookId and subtitle the trimmed name, and
                            // each becomes "" when the source is empty.
                            extdedResourceItem.summary = trimKey(extdedResourceItem);
                            extdedResourceItem.subtitle = trimText(extdedResourceItem);
                            list.add(extdedResourceItem);
                        }
                    }
                    if (DEBUG) {
                        Log.d(TAG, Logger.builder("onResourceListLoading: onSuccess success size -> ")
                                .append(list.size()).toString());
                    }
                    // Answers with the list, which may be empty, together with the task's extra
                    // data.
                    ReaderManager.getInstance(appContext).sendLog(taskId, 0, list, resourceListLoadTask.extra);
                }
            };
            // A task that fails to start is answered through widgetController, not sendLog.
            if (!resourceListLoadTask.execute()) {
                TaskState resultCallback = ReaderManager.getInstance(appContext).widgetController;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, new Object[0]);
                }
            }
            return;
        }
        TaskState resultCallback = ReaderManager.getInstance(appContext).widgetController;
        if (resultCallback != null) {
            resultCallback.complete(taskId, 1, new Object[0]);
        }
    }

    /**
     * Returns the item's bookId with surrounding whitespace removed, or "" for a null item or
     * empty id. For example, "  b12 " gives "b12" and "   " gives "".
     */
    public final String trimKey(ExtendedBookItem item) {
        if (item != null) {
            String key = item.bookId;
            if (!TextUtils.isEmpty(key)) {
                return key.trim();
            }
        }
        return "";
    }

    /**
     * Same rule as trimKey, applied to the item's name instead of its bookId.
     */
    public final String trimText(ExtendedBookItem item) {
        if (item != null) {
            String text = item.name;
            if (!TextUtils.isEmpty(text)) {
                return text.trim();
            }
        }
        return "";
    }

    @Override
    public void onChapterRequested(final long taskId, final BookInfo bookInfo, final ItemContainer param,
                                   final ChapterStyle chapter, final boolean useTTS) {
        NovelLog.logDebugWithTag("ReaderStart", "s2-3 onLoadOrganizedChapter");
        // A missing chapter or book is reported as -115 and answered with code 1.
        if (chapter == null || bookInfo == null) {
            ReaderStats.reportError(
                    "-115", "book null or chapter null error", "", "");
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 1, new Object[0]);
            }
            return;
        }

        final long gid = NovelUtility.parseLongSafely(bookInfo.gid);
        // A negative gid is reported as -116 together with the chapter id and answered with code
        // 1.
        if (gid < 0L) {
            ReaderStats.reportError(
                    "-116", "gid < 0 error", Logger.toGidString(gid, ""),
                    chapter.chapterId);
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 1, new Object[0]);
            }
            return;
        }
        // Status 3 chapters are answered with code 1 and four arguments: a fixed message text, a
        // button label, -1 and 3. Nothing is loaded for them.
        if (chapter.statusCode == 3) {
            Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                    "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 1, args);
            }
            return;
        }
        // The chapter's shareData supplies the offline fields: contentId becomes the content id,
        // title is used as the "a|b" chapter key, url is the start offset and description is the
        // end offset. When shareData is absent the offsets become "".
        ShareData offlineShare = chapter.shareData;
        final String offlineCid =
                offlineShare == null ? null : offlineShare.contentId;
        String offlineCp = offlineShare == null ? null : offlineShare.title;
        String offlineStart = offlineShare == null ? "" : offlineShare.url;
        String offlineEnd = offlineShare == null ? "" : offlineShare.description;

        String gid2 = bookInfo.gid;
        boolean checkOfflineInNewFormat = false;
        String chapterId;
        String[] chapterIdParts;
        // Only a chapterId that splits on '|' into exactly two parts is checked. For example,
        // "77|305" checks chapter "305" of this book in the new download store.
        if (chapter.shareData != null && !TextUtils.isEmpty(gid2)
                && !TextUtils.isEmpty(chapterId = chapter.chapterId)
                && (chapterIdParts = chapterId.split("\\|")).length == 2) {
            checkOfflineInNewFormat = NovelDownloadDataManager.isChapterExists(gid2, chapterIdParts[1]);
        }
        if (checkOfflineInNewFormat) {
            DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
            // In this branch the chapter key must also split into exactly two parts. If it does
            // not, the method returns without completing statisticsSink.
            if (TextUtils.isEmpty(offlineCp)) {
                return;
            }
            String[] strings = offlineCp.split("\\|");
            if (strings.length != 2) {
                return;
            }
            // Reads from the downloaded chapter file starting at the start offset. The last
            // argument is true when the book's freeFlag is "0".
            String finalFullContent = NovelUtility.loadOfflineContent(
                    NovelDownloadDataManager.getChapterFilePath(bookInfo.gid, strings[1]),
                    offlineStart, TextUtils.equals(bookInfo.freeFlag, "0"));
            if (finalFullContent != null) {
                // Non-empty text gets a trailing CRLF when it lacks one. Empty text is still
                // answered as a chapter.
                if (!TextUtils.isEmpty(finalFullContent) && !finalFullContent.endsWith("\r\n")) {
                    finalFullContent = Logger.concat(finalFullContent, "\r\n");
                }
                ChapterStyle novelCompatChapter =
                        new ChapterStyle(offlineCp, chapter.title, finalFullContent, chapter.json);
                novelCompatChapter.source = chapter.source;
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 0, new Object[]{novelCompatChapter});
                }
                DiffUtility.logDiff(TAG, "onLoadOrganizedChapter",
                        Logger.builder("loadoffline chapter success : ").append(chapter.title).toString());
            } else {
                // The failure toast appears only when the failing chapter is the page the reader
                // is on, so a failed prefetch of another chapter shows nothing.
                if (appContext != null && chapter.index == ReaderManager.getInstance(appContext).getPageCount()) {
                    NoticeMaker.make(appContext, R.string.novel_load_offline_file_error).show(false);
                }
                DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "offline file error");
            }
        } else {
            // A fully downloaded book holds every chapter the server let it download: one not on
            // disk is withheld, answered as a chapter of status 3.
            if (NovelDownloadDataManager.isBookFullyDownloaded(bookInfo.gid)) {
                Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                        "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, args);
                }
                return;
            }
            // The catalog marks a chapter as offline when both offsets parse and end > start >= 0.
            // For example, "0"/"500" qualifies, while "500"/"500" or "abc" does not.
            boolean checkOfflineByCatalog = false;
            if (chapter.shareData != null) {
                String start = chapter.shareData.url;
                String end = chapter.shareData.description;
                try {
                    int startInt = Integer.parseInt(start);
                    if (Integer.parseInt(end) > startInt && startInt >= 0) {
                        checkOfflineByCatalog = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String offlineLog;
            if (!checkOfflineByCatalog) {
                offlineLog = "checkOfflineByCatalog : false";
            } else {
                DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineByCatalog : true");
                DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "NovelSegmentSwitch : useNewFormat");
                String finalBook;

                // Three offline layouts are tried in turn: the new format file, the old
                // single-file download for books that are not offline books, and the offline data
                // directory.
                if (NovelUtility.isNewFormat(gid)) {
                    DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                    String offlineFile = DiffUtility.getChapterFilePath(gid, offlineCp);
                    finalBook = NovelUtility.loadOfflineContent(offlineFile, offlineStart,
                            TextUtils.equals(bookInfo.freeFlag, "0"));
                } else if (!NovelUtility.isOfflineBook(gid)) {
                    DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInNewFormat : false");
                    // The old layout is found through shareData.bookKey. Its file path comes from
                    // the download DAO.
                    String bookGid = offlineShare == null ? null : offlineShare.bookKey;
                    String filePath = "";
                    if (!TextUtils.isEmpty(bookGid)) {
                        filePath = SearchBoxDownloadDao.getInstance().getFilePath(bookGid);
                    }
                    boolean checkOfflineInOldFormat = false;
                    // The old file is used only when Logger.isNotEmpty accepts the path and the
                    // DAO has no book record for that bookKey.
                    if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(bookGid)) {
                        boolean fileExists = Logger.isNotEmpty(filePath);
                        boolean noBook = SearchBoxDownloadDao.getInstance().getBookByGid(bookGid) == null;
                        checkOfflineInOldFormat = fileExists && noBook;
                    }
                    finalBook = null;
                    if (checkOfflineInOldFormat) {
                        DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInOldFormat : true");
                        boolean encrypted = TextUtils.equals(bookInfo.freeFlag, "0");
                        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(offlineStart)
                                && !TextUtils.isEmpty(offlineEnd)) {
                            int startInt;
                            int endInt;
                            boolean validRange;
                            try {
                                startInt = Integer.parseInt(offlineStart);
                                endInt = Integer.parseInt(offlineEnd);
                                // Unlike the earlier check, an end equal to start is accepted
                                // here, and any parse error makes the range invalid.
                                validRange = endInt >= startInt && startInt >= 0;
                            } catch (Exception e) {
                                startInt = 0;
                                endInt = 0;
                                validRange = false;
                            }

                            if (validRange) {
                                File f = new File(filePath);
                                if (f.exists()) {
                                    RandomAccessFile ras = null;
                                    try {
                                        // The range is inclusive. For example, offsets 100 and 199
                                        // give a 100-byte buffer read from byte 100 onwards.
                                        byte[] buf = new byte[endInt - startInt + 1];
                                        ras = new RandomAccessFile(f, "r");
                                        ras.seek(startInt);
                                        int bytesRead = ras.read(buf);
                                        // Only the bytes actually read are decoded as UTF-8. When
                                        // the free flag is "0", the result of
                                        // NovelUtility.decodeBytesToString on the buffer replaces
                                        // that text.
                                        if (bytesRead > 0) {
                                            finalBook = new String(buf, 0, bytesRead, StandardCharsets.UTF_8);
                                            if (encrypted) {
                                                finalBook = NovelUtility.decodeBytesToString(buf);
                                            }
                                        } else {
                                            // A read that returns nothing still yields "" rather
                                            // than null, so the reader is sent an empty chapter
                                            // instead of falling through to the network.
                                            finalBook = "";
                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Closes the file through CursorCloser, which is also
                                        // reached when opening the file failed and ras is still
                                        // null.
                                        CursorCloser.close(ras);
                                    }
                                }
                            }
                        }
                    } else {
                        DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInOldFormat : false");
                    }
                } else {
                    DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                    String offlineDataDir = DiffUtility.getOfflineDataDir(gid);
                    String name = offlineCp.split("\\u007C")[1];
                    String bucketName = DiffUtility.getBucketName(name);
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(offlineDataDir).append(File.separator).append(bucketName)
                            .append(File.separator).append(name).append(".txt");
                    String offlineFile = stringBuffer.toString();

                    finalBook = NovelUtility.loadOfflineContent(offlineFile, offlineStart,
                            TextUtils.equals(bookInfo.freeFlag, "0"));
                }

                // A non-null result from any of the three layouts is answered with code 0 and ends
                // the method.
                if (finalBook != null) {
                    if (!TextUtils.isEmpty(finalBook) && !finalBook.endsWith("\r\n")) {
                        finalBook = Logger.concat(finalBook, "\r\n");
                    }
                    ChapterStyle novelCompatChapter =
                            new ChapterStyle(offlineCp, chapter.title, finalBook, chapter.json);
                    novelCompatChapter.source = chapter.source;
                    TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                    if (resultCallback != null) {
                        resultCallback.complete(taskId, 0, new Object[]{novelCompatChapter});
                    }
                    DiffUtility.logDiff(TAG, "onLoadOrganizedChapter",
                            Logger.builder("loadoffline chapter success : ").append(chapter.title).toString());
                    return;
                }
                if (appContext != null && chapter.index == ReaderManager.getInstance(appContext).getPageCount()) {
                    NoticeMaker.make(appContext, R.string.novel_load_offline_file_error).show(false);
                }
                offlineLog = "offline file error";
            }
            // After logging the offline outcome, the request falls through to the local txt and
            // online paths.
            DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", offlineLog);
        }
        // Type 4 books are answered only from the local txt file. A read failure is reported as
        // -117 and answered with code 1.
        if (bookInfo.bookType == 4) {
            ChapterStyle local = loadOfflineChapter(appContext, chapter);
            if (local != null) {
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 0, new Object[]{local});
                }
            } else {
                ReaderStats.reportError("-117", "txt chapter parse error",
                        bookInfo.gid, "");
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, new Object[0]);
                }
            }
            return;
        }
        DiffUtility.logDiff(TAG, "onLoadOrganizedChapter", "load online data");
        NovelShelfUtils.ensureUtilInit();
        int chapterIndex = chapter.index;
        String from = null;
        boolean isBuy = false;
        if (!NovelPrefs.isAutoBuyStatus()) {
            String autoBuy = null;
            if (TextUtils.equals("1", autoBuy)) {
                boolean isPluginStart = ReaderManager.getInstance(appContext).isPluginReady();
                int currentPage = ReaderManager.getInstance(appContext).getPageCount();
                if (isPluginStart && chapterIndex - currentPage > 1
                        || !isPluginStart && chapterIndex != currentPage) {
                    isBuy = true;
                }
            }
        }
        // When isBuy is set, the request is answered with code 7 and no content is loaded.
        if (isBuy) {
            if (DEBUG) {
                Log.d(TAG, "Abandon prefech task because autobuy = AUTOBUY_STATUS_ON!");
            }
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 7, new Object[0]);
            }
            return;
        }
        // Tries the in-memory cache before the network. Any exception here is printed and the
        // request moves on to the network fetch.
        try {
            ChapterStyle novelCompatChapter = null;
            ChapterInfo cachedInfo;
            // The first-chapter prefetch entry is used only when the requested chapterId equals
            // currentChapterId. Its stored content is used as is.
            if (!TextUtils.isEmpty(currentChapterId)
                    && contentCache != null
                    && contentCache.get(currentChapterId) != null
                    && currentChapterId.equals(chapter.chapterId)
                    && (cachedInfo = contentCache.get(currentChapterId)) != null) {
                novelCompatChapter = buildChapterFromCache(currentChapterId, chapter, cachedInfo);
            }
            if (novelCompatChapter != null) {
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 0, new Object[]{novelCompatChapter});
                }
                return;
            }
            // The second lookup uses shareData.title, the same chapter key the offline paths use,
            // as the contentCache key.
            String currentChapter = chapter.shareData != null ? chapter.shareData.title : null;
            ChapterInfo chapterInfo = null;
            if (contentCache != null) {
                chapterInfo = contentCache.get(currentChapter);
            }

            if (chapterInfo != null) {
                String begin = chapterInfo.getTipText();
                // The cached entry's content is replaced in place by a range fetch from its
                // content URL that begins at its tip text, so later lookups see the fetched
                // content.
                chapterInfo.setContent(NovelUtils.fetchRangeContent(chapterInfo.getContentUrl(), begin));
                ChapterStyle cachedChapter =
                        buildChapterFromCache(currentChapter, chapter, chapterInfo);
                // Only a cached chapter with non-empty content is sent; otherwise the network
                // fetch follows.
                if (cachedChapter != null && !TextUtils.isEmpty(cachedChapter.content)) {
                    TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                    if (resultCallback != null) {
                        resultCallback.complete(taskId, 0, new Object[]{cachedChapter});
                    }
                    return;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        NovelLog.logDebugWithTag("ReaderStart", "s2-4 content task start");
        // The network request carries the gid, the shareData content id, the chapter key and the
        // TTS flag.
        final PayDialogHolder contentLoadTask =
                new PayDialogHolder(gid, offlineCid, offlineCp, useTTS);
        final long startTime = System.currentTimeMillis();
        contentLoadTask.scene = "viewcontent";
        int mode = bookInfo.mode;
        // A mode of 2 leaves the task's pageIndex at its default; any other mode is copied into
        // it.
        if (mode != 2) {
            contentLoadTask.pageIndex = mode;
        }
        contentLoadTask.offlinePath = SearchBoxDownloadDao.getInstance().getOfflineFilePath(gid);
        parseBookExtra(bookInfo);
        String bookId = chapter.chapterId;
        if (chapter.shareData != null) {
            from = chapter.shareData.title;
        }
        final boolean autoBuy = NovelPrefs.isAutoBuyStatus();
        // The fetched result is handled by AdListener, which receives this instance, the request
        // start time, the book, the chapter and the autobuy state read at this point.
        contentLoadTask.callback = new AdListener(
                this, startTime, bookInfo, from, gid, taskId, autoBuy, chapter, bookId, useTTS);
        // A fetch that fails to start is reported as -127 and answered with code 1.
        if (!contentLoadTask.fetchOnline()) {
            ReaderStats.reportError(
                    "-127", "content task start fail", Logger.toGidString(gid, ""),
                    offlineCp);
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 1, new Object[0]);
            }
            // The pay-status toast is shown only for the current page, for a chapter source other
            // than "1", for a book with no download folder, and only when payCheckPending allows
            // it.
            if (chapter.index == ReaderManager.getInstance(appContext).getPageCount()
                    && !"1".equals(chapter.source)
                    && !NovelDownloadDataManager.isBookFolderExists(bookInfo.gid) && payCheckPending) {
                NoticeMaker.make(appContext, R.string.novel_check_pay_status).show(false);
                payCheckPending = false;
                // Re-arms payCheckPending on the main thread after one second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payCheckPending = true;
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Builds the catalog of the local txt book from NovelManager.readerInfo. If any chapter is 25
     * MiB or larger, that is 26,214,400 or more, the chapter list is rebuilt from 4096-char
     * chunks. Whatever list results, possibly null, is passed to buildBookEntry.
     */
    public static ItemContainer loadLocalCatalog() {
        app.promo.model.BookInfo bookInfo = NovelManager.getInstance().readerInfo;
        if (bookInfo == null) {
            return null;
        }
        // A book whose path does not satisfy Logger.isNotEmpty gets no catalog and returns null.
        if (!Logger.isNotEmpty(bookInfo.bookPath)) {
            return null;
        }
        PageThread newPages = CatalogFileLoader.load(bookInfo.txtId,
                bookInfo.bookPath, String.valueOf(bookInfo.gId));
        PageThread result = newPages;

        if (newPages != null) {
            for (int index = 0, size = newPages.size(); index < size; index++) {
                ReadProgress tmp = newPages.get(index);
                if (tmp != null && tmp.delta >= 25 * 1024 * 1024) {
                    // an oversized chapter: rebuild the list from fixed-size chunks of the txt file
                    result = null;
                    Context mContext = NovelRuntime.getAppContext();

                    // Any failed precondition below breaks out with result set to null, so
                    // buildBookEntry receives null.
                    app.promo.model.BookInfo current = NovelManager.getInstance().readerInfo;
                    if (current == null) {
                        break;
                    }
                    String filePath = current.bookPath;
                    File txtFile = new File(filePath);
                    if (!txtFile.exists()) {
                        break;
                    }
                    PageThread chapterList = NovelManager.getInstance().getChapterList();
                    if (chapterList == null) {
                        break;
                    }
                    // NovelManager's own chapter list is cleared and refilled in place, so every
                    // other user of that list sees the chunked entries as well.
                    if (chapterList.size() > 0) {
                        chapterList.clear();
                    }
                    FileInputStream stream = null;
                    BufferedInputStream inStream = null;
                    BufferedReader reader = null;
                    try {
                        // An empty file still gets one placeholder chunk, with text " ", base 0
                        // and delta 0.
                        if (txtFile.length() <= 0L) {
                            ReadProgress query = new ReadProgress();
                            query.title = current.txtId + "_0";
                            query.count = 0;
                            query.text = " ";
                            query.base = 0;
                            query.setCurrent(0);
                            query.delta = 0;
                            chapterList.add(query);
                        } else {
                            String charset = NovelManager.getInstance().detectCharset(mContext, filePath);

                            stream = new FileInputStream(txtFile);
                            inStream = new BufferedInputStream(stream);
                            reader = new BufferedReader(new InputStreamReader(inStream, charset));

                            // Offsets count chars, not bytes, matching the reader.skip in
                            // loadOfflineChapter. For 10,000 chars the reads are 4096, 4096 and
                            // 1808, giving bases 0, 4096 and 8192, and the last entry's current is
                            // 9999. With exactly 8192 chars, two entries are made and the loop
                            // ends on -1.
                            char[] buf = new char[4096];
                            int offset = 0;
                            int chapterIndex = 0;
                            int total = 0;
                            int readSize;
                            while ((readSize = reader.read(buf)) != -1) {
                                total += readSize;
                                if (readSize < 4096) {
                                    ReadProgress query = new ReadProgress();
                                    query.title = current.txtId + "_" + chapterIndex;
                                    query.count = chapterIndex;
                                    query.text = " ";
                                    query.base = offset;
                                    // Only the final short chunk stores total minus one as its
                                    // current position; full chunks store the offset just past
                                    // their end.
                                    total--;
                                    query.setCurrent(total);
                                    query.delta = readSize;
                                    chapterList.add(query);
                                    break;
                                }
                                ReadProgress query = new ReadProgress();
                                query.title = current.txtId + "_" + chapterIndex;
                                query.count = chapterIndex;
                                query.text = " ";
                                query.base = offset;
                                offset += readSize;
                                query.setCurrent(offset);
                                query.delta = readSize;
                                chapterList.add(query);
                                chapterIndex++;
                            }
                        }
                        // The rebuilt list is used even if no chunks were added. An exception
                        // leaves result null.
                        result = chapterList;
                    } catch (RuntimeException e) {
                        NovelShelfUtil.printStackIfDebug(e);
                    } catch (Exception e) {
                        NovelShelfUtil.printStackIfDebug(e);
                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                            if (inStream != null) {
                                inStream.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (Exception e2) {
                            NovelShelfUtil.printStackIfDebug(e2);
                        }
                    }
                    // The scan stops at the first oversized chapter, so the rebuild happens at
                    // most once per call.
                    break;
                }
            }
        }

        return NovelManager.getInstance().buildBookEntry(bookInfo.txtId, result);
    }

    /**
     * Parses the book's extraJson into a fresh BookInfo and returns its directoryId.
     */
    public final String parseBookExtra(BookInfo bookInfo) {
        app.core.novel.book.BookInfo dirInfo = new app.core.novel.book.BookInfo(null, null, -1, null, null);
        dirInfo.fromJson(bookInfo.extraJson);
        return dirInfo.directoryId;
    }

    /**
     * Builds a reader chapter from a ChapterInfo. Inline content is hex-decoded and its newlines
     * normalized. CDN content comes from ReaderCache under the content URL. On a cache miss, a
     * range fetch is hex-decoded, cut to 240 chars and stored under the book sale URL. The JSON
     * text carries the autobuy and reward data together with the gid and cid.
     */
    public static ChapterStyle buildChapter(final String currentChapter, ChapterInfo chapter,
                                            long gid, String cid) {
        String autoBuyText = "";
        try {
            JSONObject json = new JSONObject();
            json.put("show_autobuy_setting", chapter.getRewardBeans());
            json.put("buy_info", chapter.getBuyInfo());
            json.put("bonus_info", chapter.getPriceText());
            json.put("gid", gid);
            json.put("cid", cid);
            autoBuyText = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String novelContent;
        boolean partial = false;
        if (!chapter.isCdn()) {
            novelContent = NovelUtility.hexDecode(chapter.getContent());
            novelContent = normalizeNewlines(novelContent);
        } else {
            String cachedChapter = ReaderCache.getCached(chapter.getContentUrl());
            if (TextUtils.isEmpty(cachedChapter)) {
                String begin = chapter.getTipText();
                chapter.getSubtitle();
                novelContent = NovelUtils.fetchRangeContent(chapter.getContentUrl(), begin);
                partial = true;
            } else {
                novelContent = normalizeNewlines(cachedChapter);
            }
        }

        if (partial) {
            String sample = NovelUtility.hexDecode(novelContent);
            // Cached CDN text is only newline-normalized, while freshly fetched text is
            // hex-decoded first. For example, 1,000 decoded chars keep chars 0 to 239.
            novelContent = normalizeNewlines(sample.length() > 240 ? sample.substring(0, 240) : sample);
            ReaderCache.putCached(chapter.getBookSaleUrl(), novelContent);
        }

        String title = chapter.getTitle();

        return new ChapterStyle(currentChapter, title, novelContent, autoBuyText);
    }

    /**
     * Returns null unless the cached info has a source, a non-blank title and content. The content
     * is hex-decoded and ends in CRLF, and the JSON marks use_native_cache false and carries the
     * cid and the status as a string.
     */
    public static ChapterStyle buildChapterFromCache(String currentChapter, ChapterStyle chapter,
                                                     ChapterInfo chapterInfo) {
        String source = chapter.source;
        String chapterCharacter = chapterInfo.getSource();
        String title = chapterInfo.getTitle();
        String content = chapterInfo.getContent();
        if (!TextUtils.isEmpty(chapterCharacter) && !TextUtils.isEmpty(title.trim())
                && !TextUtils.isEmpty(content)) {
            String novelContent = NovelUtility.hexDecode(content);
            if (!novelContent.endsWith("\r\n")) {
                novelContent = Logger.concat(novelContent, "\r\n");
            }
            String statusText;
            try {
                JSONObject json = new JSONObject();
                json.put("use_native_cache", false);
                json.put("cid", currentChapter);
                json.put("status_code", String.valueOf(chapterInfo.getStatus()));
                statusText = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                statusText = "";
            }
            ChapterStyle novelCompatChapter = new ChapterStyle(currentChapter, title, novelContent, statusText);
            novelCompatChapter.source = source;
            return novelCompatChapter;
        }
        return null;
    }

    /**
     * Collapses each run of CR and LF characters into a single CRLF and makes sure the text ends
     * with one. For example, "a\n\n\rb" becomes "a\r\nb\r\n". Null or empty text is returned
     * unchanged.
     */
    public static String normalizeNewlines(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String chapterText = text.replaceAll("[\\r\\n]+", "\r\n");
        return !chapterText.endsWith("\r\n") ? Logger.concat(chapterText, "\r\n") : chapterText;
    }

    /**
     * Replaces the shared catalog and returns the same object.
     */
    public static ItemContainer setCatalog(ItemContainer catalog) {
        DataServiceCallbackImpl.catalog = catalog;
        return catalog;
    }

    public static ItemContainer getCatalog() {
        return catalog;
    }

    /**
     * Sets the shared failure flag and returns the value it was given.
     */
    public static boolean setLoadFailed(boolean loadFailed) {
        DataServiceCallbackImpl.loadFailed = loadFailed;
        return loadFailed;
    }

    /**
     * Sets the throttle flag on the given instance and returns the value it was given.
     */
    public static boolean setPayCheckPending(DataServiceCallbackImpl callback,
                                             boolean payCheckPending) {
        callback.payCheckPending = payCheckPending;
        return payCheckPending;
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean passThrough(boolean value) {
        return value;
    }

    /**
     * Only ensures NovelShelfUtils is initialised; it always returns null.
     */
    public final String resetCatalog(long gid) {
        NovelShelfUtils.ensureUtilInit();
        return null;
    }

    public static void startReaderCatalog(long gid, int type, String from, long timestamp,
                                          CatalogCallback callback) {
        if (gid < 0L) {
            ReaderStats.reportError(
                    "-108", "gid < 0 error", Logger.toGidString(gid, ""), "");
            // A negative gid is reported as -108 and notified as a failure with forceUpdate true.
            loadFailed = true;
            notifyCatalogLoadFinished2(NovelRuntime.getAppContext(), callback, true);
            return;
        }
        loadFailed = false;
        boolean sameCatalog = false;
        try {
            // For example, a catalog with key "1024" and catalogTimestamp 0 is reused for gid 1024
            // whatever timestamp is passed. A Throwable during the check counts as no match.
            if (catalog != null && String.valueOf(gid).equals(catalog.key)) {
                if (timestamp <= 0L || catalogTimestamp <= 0L
                        || catalogTimestamp == timestamp) {
                    sameCatalog = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (sameCatalog) {
            NovelLog.logDebugWithTag("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished2(NovelRuntime.getAppContext(), callback, true);
            return;
        }
        catalogTimestamp = timestamp;
        NovelLog.logDebugWithTag("ReaderStart", "s1:onReaderStart()-preloadChapter()");
        // While a reload is pending, currentGid is kept so the reload's events still reach the
        // open reader task.
        if (!reloadPending) {
            currentGid = -1L;
        }
        // From here the old book's catalog, disk directory, cached chapters and page-view map are
        // all dropped before the new source is loaded.
        bookDirectory = null;
        catalog = null;
        contentCache.clear();
        NovelReaderPvUtils.getInstance().resetMap();
        final Context context = NovelRuntime.getAppContext();
        // Type 4 answers only from the local txt catalog. A null result is reported as -109 and
        // marks the load as failed.
        if (type == 4) {
            catalog = loadLocalCatalog();
            contentCache.clear();
            String message;
            if (catalog != null) {
                message = "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished() txt";
            } else {
                ReaderStats.reportError(
                        "-109", "txt create catalog error",
                        Logger.toGidString(gid, ""), "");
                loadFailed = true;
                message = "s1:onReaderStart()-preloadChapter()\uff0dtxt loadCatalog error";
            }
            NovelLog.logDebugWithTag("ReaderStart", message);
            notifyCatalogLoadFinished2(context, callback, true);
            return;
        }
        DownloadItem downloadInfo = SearchBoxDownloadDao.getInstance().findByGid(gid);
        // offline is true when the download DAO reports that this book's download record exists.
        boolean offline = SearchBoxDownloadDao.getInstance().exists(downloadInfo);
        NovelLog.logDebugWithTag("ReaderStart",
                "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() start");
        long temp = System.currentTimeMillis();
        bookDirectory = NovelUtility.loadCatalogWithFallback("" + gid);
        ReaderStats.reportReaderVelocity("start_reader_s2", "load_local_directory",
                "" + (System.currentTimeMillis() - temp),
                Logger.toGidString(gid, ""), "");
        NovelLog.logDebugWithTag("ReaderStart",
                "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() end");

        // When the plugin flag is set and no disk directory exists, a forced server load runs with
        // optimize 2, so a full update will not delete the directory.
        boolean needUpdate = PluginSwitch.isPluginFlag() && bookDirectory == null;
        if (needUpdate) {
            NovelLog.logDebugWithTag("ReaderStart", "update catalog from server reload=true");
            reloadPending = true;
            ReaderStats.forceUpdate = true;
            loadCatalogFromServer2(type, gid, "", 2, from, callback, offline);
            return;
        }
        String updateTime;
        int optimize;
        // Downloaded books and books with no disk directory skip this block. catalog stays null,
        // so they reach the server load at the end with an empty update time and optimize 0.
        if (!offline && bookDirectory != null) {
            boolean isLocal = NovelUtility.isNewFormat(gid) || NovelUtility.isOfflineBook(gid);
            if (bookDirectory != null && TextUtils.isEmpty(bookDirectory.getPackageName())) {
                bookDirectory.setPackageName(String.valueOf(gid));
            }
            NovelShelfUtils.prepare();
            List<CatalogItem> items = bookDirectory == null ? null : bookDirectory.getItems();
            if (items != null && items.size() > 0) {
                CatalogItem item = items.get(0);
                String cid;
                // If the first item's purchase value is 2 and the book is not stored locally, a
                // full refresh is requested: empty update time, empty cid and optimize 0.
                if (item != null && item.getPurchase() == 2 && !isLocal) {
                    if (DEBUG) {
                        Log.d(TAG, "appendMod NOVEL_MOD_REPLACE ");
                    }
                    updateTime = "";
                    cid = "";
                    optimize = 0;
                } else if (bookDirectory != null
                        && NovelUtility.isReplaceable(bookDirectory.getExtraData(), context)) {
                    updateTime = "";
                    cid = "";
                    optimize = 2;
                } else {
                    // An optimized disk directory asks for changes after its title with optimize
                    // 0; otherwise optimize is 2. Both use the disk update time.
                    if (bookDirectory != null && bookDirectory.getOptimize()) {
                        cid = bookDirectory != null ? bookDirectory.getTitle() : "";
                        optimize = 0;
                    } else {
                        cid = "";
                        optimize = 2;
                    }
                    updateTime = bookDirectory != null ? bookDirectory.getUpdateTime() : "";
                }
                NovelLog.logDebugWithTag("ReaderStart",
                        "s1-2:onReaderStart()-preloadChapter()\uff0dtransferCatalog() start");
                // The disk directory becomes the catalog straight away, and its first chapter is
                // prefetched before the reader is notified.
                catalog = NovelUtility.toItemContainer(bookDirectory);
                preloadFirstChapter(gid);
                NovelLog.logDebugWithTag("ReaderStart",
                        "s1:onReaderStart()-preloadChapter()\uff0dtransferCatalog() end");
                if (type != 4 && catalog != null) {
                    NovelLog.logDebugWithTag("ReaderStart",
                            "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished()");
                    // The reader gets the disk catalog first. The server check below then runs in
                    // the background and its result is handled by ApiCallback.
                    notifyCatalogLoadFinished2(context, callback, true);
                    BookInfo req = new BookInfo();
                    req.gid = Logger.toGidString(gid, "");
                    // canBuyOneChapter is true when the first item has purchase value 2 or a
                    // non-zero end offset.
                    boolean canBuyOneChapter = item != null
                            && (item.getPurchase() == 2 || item.getContentOffsetEnd() != 0);

                    NovelCatalogTask catalogTask = new NovelCatalogTask(NovelUtility.parseLongSafely(req.gid), null);
                    final long callTimePoint = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(from)) {
                        catalogTask.fromAction = from;
                    }

                    catalogTask.callback = new ApiCallback(callTimePoint, req, null,
                            canBuyOneChapter, cid, context);
                    catalogTask.updateTime = updateTime;
                    catalogTask.cid = cid;
                    catalogTask.requestAd();
                    return;
                }
            } else {
                updateTime = "";
                optimize = 0;
            }
        } else {
            updateTime = "";
            optimize = 0;
        }
        // Reached for an offline book, a missing or empty disk directory, or a failed conversion.
        // Each of these falls back to a forced server load.
        if (catalog == null) {
            reloadPending = true;
            ReaderStats.forceUpdate = true;
            loadCatalogFromServer2(type, gid, updateTime, optimize, from, callback, offline);
        }
    }

    /**
     * Fetches one chapter's pay info from cache. Only status 100 results are kept: they go into
     * contentCache under the key, an ad config is registered for the chapter index, and the plugin
     * is asked to repaint. Other statuses and empty results do nothing.
     */
    public static void loadChapterContent(long gid, final String title, final String key, final int index) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PayDialogHolder load = new PayDialogHolder(gid, null, key, false);
        load.scene = "viewcontent";
        load.callback = new TaskCallback() {
            @Override
            public void onSuccess(Object tag) {
                ChapterInfo chapterInfo = (ChapterInfo) tag;
                if (chapterInfo.getStatus() == 100) {
                    // Entries stored here have empty content. buildChapterFromCache returns null
                    // for them until onChapterRequested fills the content through
                    // fetchRangeContent.
                    chapterInfo.setContent("");
                    HashMap<String, ChapterInfo> cache = contentCache;
                    if (cache != null) {
                        cache.put(key, chapterInfo);
                        ChapterAdConfig config = new ChapterAdConfig(title, index, key,
                                chapterInfo.getWordCount(), chapterInfo.getAutoBuyText(), chapterInfo.getCoverImage());
                        NovelAdRepository.INSTANCE.putChapterConfig(config);
                        ReaderManager.getInstance(NovelRuntime.getAppContext())
                                .sendPluginCommand("resetAndRepaint", null);
                    }
                }
            }

            @Override
            public void onEmpty() {
            }
        };
        load.fetchCached();
    }

    @Override
    public void onDirectoryRequested(final long taskId, final BookInfo cachedCatelog, final ItemContainer rtnCatelog) {
        if (cachedCatelog == null) {
            ReaderStats.reportError(
                    "-128", "book null error", "", "");
            TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
            if (resultCallback != null) {
                resultCallback.complete(taskId, 1, new Object[0]);
            }
            return;
        }
        long gid = NovelUtility.parseLongSafely(cachedCatelog.gid);
        if (gid >= 0L && rtnCatelog != null && rtnCatelog.enabled) {
            app.core.novel.book.BookInfo lastCatalog = new app.core.novel.book.BookInfo(null, null, -1, null, null);
            lastCatalog.fromJson(cachedCatelog.extraJson);
            final String directoryId = lastCatalog.directoryId;
            String lastChapter = rtnCatelog.key;
            // The key may be JSON holding a "cid" or a plain id. For example, {"cid":"42"} gives
            // "42", and when no cid can be read the raw key is used.
            if (!TextUtils.isEmpty(lastChapter)) {
                lastChapter = NovelUtility.getJsonValue(lastChapter, "cid");
                if (TextUtils.isEmpty(lastChapter)) {
                    lastChapter = rtnCatelog.key;
                }
            }

            final String lastCid = lastChapter;
            // An empty last chapter id is reported as -130 and answered with code 1 before any
            // request is made.
            if (TextUtils.isEmpty(lastCid)) {
                ReaderStats.reportError(
                        "-130", "lastcid null error",
                        Logger.toGidString(gid, ""), lastCid);
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, new Object[0]);
                }
                return;
            }

            NovelCatalogTask catalogTask = new NovelCatalogTask(gid, directoryId);
            final long requestStart = System.currentTimeMillis();
            catalogTask.callback = new TaskCallback() {
                // A network failure is reported as -131 and sent to ReaderManager as event 1.
                @Override
                public void onEmpty() {
                    ReaderStats.reportReaderVelocity("request_return", "chapter",
                            "" + (System.currentTimeMillis()
                                    - requestStart), cachedCatelog.gid, "");
                    if (DEBUG) {
                        Log.d(TAG, "onOnlineDirectoryLoading onFail");
                    }
                    ReaderStats.reportError(
                            "-131", "net exception in chapter", cachedCatelog.gid, "");
                    ReaderManager.getInstance(appContext).logEvent(taskId, 1, new Object[0]);
                }

                @Override
                public void onSuccess(Object tag) {
                    ContentPack catalog = (ContentPack) tag;
                    ReaderStats.reportReaderVelocity("request_return", "chapter",
                            "" + (System.currentTimeMillis() - requestStart), cachedCatelog.gid, "");

                    if (catalog != null) {
                        List<CatalogItem> items = catalog.getItems();
                        if (items != null && items.size() > 0) {
                            ItemContainer container =
                                    new ItemContainer(directoryId, catalog.getOptimize(), null);
                            // Null items are skipped. Each kept item's extra JSON holds its cid
                            // and url.
                            for (CatalogItem item : items) {
                                if (item != null) {
                                    String[] names = {"cid", "url"};
                                    String[] values = {item.getCid(), item.getUrl()};
                                    String extra = NovelUtility.buildJsonFromArrays(names, values);
                                    BookItem bookItem =
                                            new BookItem(item.getCid(), item.getTitle(), extra, 1);
                                    // The content offsets and update time are passed to ShareData
                                    // as strings.
                                    bookItem.shareData = new ShareData(
                                            item.getCid(),
                                            String.valueOf(item.getContentOffsetStart()),
                                            String.valueOf(item.getContentOffsetEnd()),
                                            item.getSource(),
                                            item.getChapterUrl(),
                                            String.valueOf(item.getUpdateTime()),
                                            null
                                    );
                                    // version takes the item's free flag and state its chapter
                                    // index.
                                    bookItem.version = item.getFreeFlag();
                                    bookItem.state = item.getChapterIndex();
                                    container.addItem(bookItem);
                                }
                            }
                            if (container.size() > 0) {
                                if (DEBUG) {
                                    Log.d(TAG, Logger.builder("onOnlineDirectoryLoading onSuccess directory size: ")
                                            .append(container.size()).toString());
                                }
                                // Saves the received catalog for the book with optimize 2 and the
                                // last chapter id, and then sends the reader event 0 with the
                                // container.
                                NovelUtility.updateCatalog(
                                        cachedCatelog.gid, "", lastCid, catalog, 2, true,
                                        catalog.getOptimize(), false
                                );
                                ReaderManager.getInstance(appContext).logEvent(
                                        taskId, 0, new Object[]{container});
                                return;
                            }
                        }
                    }
                    // A null catalog, no items, or only null items is reported as -133 and sent as
                    // event 1.
                    if (DEBUG) {
                        Log.d(TAG, "onOnlineDirectoryLoading onSuccess failed");
                    }
                    ReaderStats.reportError(
                            "-133", "parse catalog null in chapter", cachedCatelog.gid, "");
                    ReaderManager.getInstance(appContext).logEvent(taskId, 1, new Object[0]);
                }
            };
            if (!TextUtils.isEmpty(lastCid)) {
                catalogTask.cid = lastCid;
            }
            if (!catalogTask.requestAd()) {
                ReaderStats.reportError(
                        "-134", "start net task error in chapter",
                        Logger.toGidString(gid, ""), "");
                TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
                if (resultCallback != null) {
                    resultCallback.complete(taskId, 1, new Object[0]);
                }
            }
            return;
        }
        // Also reached when rtnCatelog is null or disabled, which is reported with the same -129
        // code.
        ReaderStats.reportError(
                "-129", "gid < 0 error", Logger.toGidString(gid, ""), "");
        TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
        if (resultCallback != null) {
            resultCallback.complete(taskId, 1, new Object[0]);
        }
    }

    /**
     * Answers a fetched chapter and returns true once statisticsSink has been completed with code
     * 0. It returns false without answering for a null chapter or info, a missing source or title,
     * or a TTS request that has no purchase catalog. For CDN chapters it also checks the native
     * cache and then rewrites its timestamp file.
     */
    public final boolean loadChapterFromCdn(BookInfo cachedCatelog, ChapterInfo info, ChapterStyle chapter,
                                            long gid, boolean useTTS, long taskId) {
        if (chapter == null || info == null) {
            return false;
        }
        String bookExtra = parseBookExtra(cachedCatelog);
        String cacheId = null;
        String cid = null;
        if (chapter.shareData != null) {
            cacheId = chapter.shareData.extra;
            cid = chapter.shareData.title;
        }

        // A chapter with status 100 has its ad config removed for this book and chapter index.
        if (info.getStatus() == 100) {
            NovelAdRepository.INSTANCE.removeChapterConfig(cachedCatelog.gid, chapter.index);
        }

        String chapterCharacter = info.getSource();
        String novelName = info.getTitle();
        if (DEBUG) {
            Log.d("ChapterCacheTimeStamp", Logger.builder("chapter isCDN : ").append(info.isCdn()).toString());
        }
        // Non-CDN chapters use the inline content and never use the native cache.
        boolean isCdn = info.isCdn();
        String timeStampString = "";
        boolean useNovelCache;
        String novelContent;
        if (!isCdn) {
            novelContent = info.getContent();
            useNovelCache = false;
        } else {
            String contentUrl = info.getContentUrl();
            boolean isContentCacheValid;
            if (!TextUtils.isEmpty(cacheId)) {
                // the timestamp file next to the native cache decides whether the cached content is still usable
                String fileName = Paths.getFileName(Paths.cacheDirectory(), cacheId);
                String timestampString = "";
                if (Logger.isNotEmpty(fileName)) {
                    File tempFile = new File(Logger.joinPath(Logger.builder(fileName), File.separator, "timestamp"));
                    // The cache directory needs a timestamp file, plus chapterIndex and
                    // chapterCharacter paths that pass Logger.isNotEmpty. Otherwise the timestamp
                    // stays empty and the cache counts as invalid.
                    if (tempFile.exists()
                            && Logger.isNotEmpty(Logger.joinPath(Logger.builder(fileName),
                            File.separator, "chapterIndex"))
                            && Logger.isNotEmpty(Logger.joinPath(Logger.builder(fileName),
                            File.separator, "chapterCharacter"))) {
                        BufferedReader br = null;
                        FileReader fr = null;
                        try {
                            fr = new FileReader(tempFile);
                            br = new BufferedReader(fr);
                            StringBuffer sb = new StringBuffer();
                            String line;
                            // Lines are joined without separators, so the file's JSON is read as
                            // one string.
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }
                            timestampString = sb.toString();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fr != null) {
                                try {
                                    fr.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (DEBUG) {
                    Logger.logTagged("checkNativeContentCacheValidity: timestampString: ", timestampString,
                            "ChapterCacheTimeStamp");
                }
                if (TextUtils.isEmpty(timestampString)) {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. TimeStamp file error");
                    }
                    isContentCacheValid = false;
                } else {
                    try {
                        JSONObject json = new JSONObject(timestampString);
                        // The cache is valid when the save and expiry times are positive, the age
                        // is above 0 and below the expiry, and the token matches. For example,
                        // saved 1,000,000 ms ago with an expiry of 3,600,000 ms passes.
                        long cacheSaveTime = json.optLong("cache_save_time", -1L);
                        long cacheExpireTime = json.optLong("cache_expire_time", -1L);
                        long expiredTime = System.currentTimeMillis() - cacheSaveTime;
                        String tokenValue = json.optString("token_value");
                        if (cacheSaveTime > 0L && cacheExpireTime > 0L && expiredTime > 0L
                                && !TextUtils.isEmpty(tokenValue) && expiredTime < cacheExpireTime) {
                            // The token is the MD5 of the content URL, so a changed URL makes the
                            // cache invalid even before it expires.
                            if (TextUtils.equals(tokenValue, md5(contentUrl))) {
                                isContentCacheValid = true;
                            } else {
                                if (DEBUG) {
                                    Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Token has changed");
                                }
                                isContentCacheValid = false;
                            }
                        } else {
                            if (DEBUG) {
                                Log.d("ChapterCacheTimeStamp",
                                        "Native content cache invalid. Timestamp expired. expireTime : "
                                                + cacheExpireTime);
                            }
                            isContentCacheValid = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isContentCacheValid = false;
                    }
                }
            } else {
                isContentCacheValid = false;
            }
            if (!isContentCacheValid) {
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Get content from CDN");
                }
                String begin = info.getTipText();
                long startTime = System.currentTimeMillis();
                info.getSubtitle();
                // On a cache miss the content is fetched by range from the content URL, starting
                // at the tip text, and the fetch time is reported.
                novelContent = NovelUtils.fetchRangeContent(info.getContentUrl(), begin);
                ReaderStats.reportReaderVelocity("request_return", "cdn",
                        "" + (System.currentTimeMillis() - startTime),
                        Logger.toGidString(gid, ""), cid);
                useNovelCache = false;
            } else {
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Native content cache valid. Use native cache");
                }
                // A valid native cache gives empty content, and the JSON flag use_native_cache
                // true tells the reader to load the text from that cache.
                novelContent = "";
                useNovelCache = true;
            }
        }

        String source = chapter.source;
        if (!TextUtils.isEmpty(novelContent)) {
            // Only non-empty content is hex-decoded and given a trailing CRLF.
            novelContent = NovelUtility.hexDecode(novelContent);
            if (!TextUtils.isEmpty(novelContent) && !novelContent.endsWith("\r\n")) {
                novelContent = Logger.concat(novelContent, "\r\n");
            }
        }

        if (TextUtils.isEmpty(chapterCharacter)
                || TextUtils.isEmpty(novelName.trim())) {
            return false;
        }
        String autoBuyText = "";
        try {
            JSONObject json = new JSONObject();
            json.put("use_native_cache", useNovelCache);
            json.put("cid", cid);
            json.put("status_code", String.valueOf(info.getStatus()));
            autoBuyText = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChapterStyle novelCompatChapter =
                new ChapterStyle(chapter.chapterId, novelName, novelContent, autoBuyText);
        novelCompatChapter.source = source;
        boolean result;
        // A TTS request succeeds only when the purchase info has at least one non-null item. Those
        // items form the catalog attached to the chapter.
        if (useTTS) {
            result = false;
            ContentPack purchaseInfo = info.getPurchaseInfo();
            if (purchaseInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, Logger.builder("onOnlineResourceRefreshing onSuccess catalogInfo: ")
                            .append(purchaseInfo.toString()).toString());
                }
                List<CatalogItem> items = purchaseInfo.getItems();
                if (items != null && items.size() > 0) {
                    ItemContainer container =
                            new ItemContainer(bookExtra, purchaseInfo.getOptimize(), null);
                    for (CatalogItem item : items) {
                        if (item != null) {
                            if (DEBUG) {
                                Log.d(TAG, Logger.builder("catalog item: ").append(item.toString()).toString());
                            }
                            BookItem bookItem =
                                    new BookItem(item.getUrl(), item.getTitle(), item.getCid(), 1);
                            bookItem.version = item.getFreeFlag();
                            bookItem.state = item.getChapterIndex();
                            container.addItem(bookItem);
                        }
                    }
                    if (container.size() > 0) {
                        novelCompatChapter.catalog = container;
                        result = true;
                    }
                }
            }
        } else {
            result = true;
        }
        if (!result) {
            return false;
        }
        // The reader is answered before the timestamp file is written, so the file write does not
        // delay the chapter.
        TaskState resultCallback = ReaderManager.getInstance(appContext).statisticsSink;
        if (resultCallback != null) {
            resultCallback.complete(taskId, 0, new Object[]{novelCompatChapter});
        }

        if (info.isCdn()) {
            long expireTime = info.getExpireTime();
            String contentUrl = info.getContentUrl();
            try {
                String tokenValue = md5(contentUrl);
                long currentTime = System.currentTimeMillis();
                JSONObject tempJson = new JSONObject();
                tempJson.put("cache_save_time", currentTime);
                // getExpireTime is multiplied by 1000 before storing, which matches the
                // millisecond age check above. For example, 600 becomes 600,000.
                tempJson.put("cache_expire_time", expireTime * 1000L);
                tempJson.put("token_value", tokenValue);
                timeStampString = tempJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (DEBUG) {
                Logger.logTagged("putTimeStampFile. timeStampString : ", timeStampString, "ChapterCacheTimeStamp");
            }
            // Empty text means the JSON could not be built. Any older timestamp file is then
            // deleted so it cannot mark the cache valid.
            if (TextUtils.isEmpty(timeStampString)) {
                File file = new File(Logger.joinPath(Logger.builder(Paths.getFileName(Paths.cacheDirectory(), cacheId)),
                        File.separator, "timestamp"));
                if (file.exists()) {
                    file.delete();
                }
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : timeStampString is empty");
                }
            } else {
                try {
                    String dirPath = Paths.getFileName(Paths.cacheDirectory(), cacheId);
                    File destDir = new File(dirPath);
                    if (!destDir.exists()) {
                        // The directory is created when missing, and the timestamp file is then
                        // overwritten rather than appended to.
                        destDir.mkdirs();
                    }
                    String destFileName = dirPath + File.separator + "timestamp";
                    FileWriter fw = new FileWriter(destFileName, false);
                    fw.write(timeStampString);
                    fw.flush();
                    fw.close();
                } catch (FileNotFoundException e) {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : FileNotFoundException");
                    }
                } catch (IOException e) {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : IOException");
                    }
                }
            }
        }
        NovelLog.logDebugWithTag("ReaderStart", "s2-5 content notifyLoadDataFinished");
        return true;
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as lowercase hex, or "" for empty
     * input or a missing algorithm. BigInteger drops leading zeros, so the hex can be shorter than
     * 32 chars. The same function is used both to write and to check tokens.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes();
            md5.update(bytes, 0, bytes.length);
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d(TAG, "md5 encode failed!", e);
            }
            return "";
        }
    }

    /**
     * Reads one chapter of the local txt book. The chapter is found by id, then by title, then
     * falls back to index 0. The method skips base chars, reads delta chars and returns the text
     * with the entry's count as its index. Any failure while reading, including the absence of a
     * chapter list, gives null.
     */
    public ChapterStyle loadOfflineChapter(Context context, ChapterStyle chapter) {
        app.promo.model.BookInfo bookInfo = NovelManager.getInstance().readerInfo;
        if (bookInfo == null) {
            return null;
        }
        final NovelManager novelManager = NovelManager.getInstance();
        ReadProgress query;
        PageThread pageList = novelManager.chapterList;
        if (pageList != null) {
            int index = -1;
            if (chapter != null) {
                index = pageList.indexOf(chapter.chapterId);
                if (index < 0) {
                    Log.w("ReaderSdkManager",
                            Logger.builder("\u67e5\u627e\u7ae0\u8282id\u5931\u8d25\uff0c\u901a\u8fc7id\u67e5\u627eindex \u4fe1\u606f = ")
                                    .append(chapter.chapterId).append("  index = ").append(index).toString());
                    index = novelManager.chapterList.indexOfTitle(chapter.title);
                }
            }

            if (index < 0) {
                index = 0;
            }
            query = novelManager.chapterList.get(index);
        } else {
            query = null;
        }
        FileInputStream stream = null;
        BufferedInputStream inStream = null;
        BufferedReader reader = null;
        ChapterStyle novelChatp = null;
        try {
            File txtFile = new File(bookInfo.bookPath);
            String charset = NovelManager.getInstance().detectCharset(context, bookInfo.bookPath);

            stream = new FileInputStream(txtFile);
            inStream = new BufferedInputStream(stream);
            reader = new BufferedReader(new InputStreamReader(inStream, charset));
            long base = query.base;
            // A short skip or a short read is only logged, and the chapter is still built from the
            // buffer.
            if (reader.skip(base) != base) {
                Log.d("readerdev", "skip less than offset0");
            }
            int length = query.delta;
            char[] buf = new char[length];
            if (reader.read(buf, 0, length) != length) {
                Log.d("readerdev",
                        "Loading length is not equal with the length that we except");
            }
            String text = new String(buf);
            // An empty read becomes " " so the reader always gets non-empty text.
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            novelChatp = new ChapterStyle(chapter.chapterId, chapter.title, text, chapter.json);
            novelChatp.shareData = chapter.shareData;
            novelChatp.index = query.count;
        } catch (RuntimeException e) {
            NovelShelfUtil.printStackIfDebug(e);
        } catch (Exception e) {
            NovelShelfUtil.printStackIfDebug(e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e2) {
                NovelShelfUtil.printStackIfDebug(e2);
            }
        }
        return novelChatp;
    }

    /**
     * Exposes Object.clone as a public method, with a return type of Object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The outcome of a catalog load. Each notifyCatalogLoadFinished2 call with a non-null callback
     * invokes exactly one of these two methods.
     */
    public interface CatalogCallback {
        void onLoadFailed();

        void onLoadSuccess(ItemContainer cg);
    }

}
