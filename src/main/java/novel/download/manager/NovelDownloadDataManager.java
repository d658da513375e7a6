package novel.download.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;

import app.main.novel.event.BusProvider;
import app.media.model.CachedResponse;
import app.novel.base.io.stream.StreamUtils;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.novel.reader.NovelUtility;
import app.promo.model.CatalogItem;
import app.promo.model.ChapterInfo;
import app.promo.model.ContentPack;
import novel.sdk.reader.task.PayDialogHolder;
import novel.task.NovelCatalogTask;
import app.novel.ad.model.ImageAdItem;
import app.novel.ad.model.SlotAdItem;
import app.novel.tts.pay.NovelShelfUtil;
import lib.novel.common.pay.model.PriceInfo;
import novel.shared.reader.download.view.list.status.CheckStatus;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

/**
 * The state of the chapter download of one book at a time: the chapters chosen in the download
 * list (taskList), the ones waiting for a price check (pendingTasks), the running downloads keyed by
 * url, each book's chapter info from the server (bookInfoMap) and the files saved under the book's
 * folder (one file per chapter, named by the chapter key).
 */
public final class NovelDownloadDataManager {

    /** The download list; told when a chapter's state changes. */
    public interface DownloadListener {
        void postItemUpdate(DownloadItem item);
    }

    public static final String FOLDER = "novel_download";

    public static ArrayList<DownloadItem> taskList = new ArrayList<>();
    public static ArrayList<DownloadItem> pendingTasks = new ArrayList<>();
    public static HashMap<String, ArrayList<DownloadItem>> bookTasksMap = new HashMap<>();
    public static HashMap<String, DownloadItem> urlTaskMap = new HashMap<>();
    public static HashMap<String, CachedResponse> bookInfoMap = new HashMap<>();

    /** The book whose chapters are being downloaded; null when none is. */
    public static String currentBookId;
    /** The book whose download list was opened last. */
    public static String openBookId;
    public static DownloadListener listener;
    public static Runnable finishRunnable;
    public static CountDownLatch loadLatch;
    public static int runningTaskCount;
    /** How many downloads run at once before the check thread waits. */
    public static int initialTaskCount = 3;
    public static boolean offlineMode;
    public static boolean finished;
    public static boolean failed;

    public static final DownloadTaskCallback defaultListener = new DownloadTaskCallback() {
        @Override
        public void onDownloadProgress() {
            postProgress();
        }

        @Override
        public void onDownloadPause() {
            postProgress();
        }

        @Override
        public void onDownloadTaskEnd(String name, boolean success) {
            onTaskEnd(name, success);
        }
    };

    private NovelDownloadDataManager() {
    }

    public static ArrayList<DownloadItem> getTaskList() {
        return taskList;
    }

    public static void clearTaskList() {
        if (taskList != null) {
            taskList.clear();
        }
    }

    public static CachedResponse getBookInfo(String gid) {
        if (TextUtils.isEmpty(gid) || bookInfoMap == null) {
            return null;
        }
        return bookInfoMap.get(gid);
    }

    /**
     * Loads the book's catalog from the novel server (NovelCatalogTask) into bookInfoMap, one
     * chapter a catalog entry: saved under its cid's part after the '|' (GID|N, the name the reader's
     * offline branch looks for), fetched from the server's offlinechapter url, a
     * paid one (free "0") flagged 3 so it is priced first. loaded runs on the main thread after.
     */
    public static void requestBookInfo(final String gid, final Runnable loaded) {
        NovelCatalogTask task = new NovelCatalogTask(NovelUtility.parseLongSafely(gid), "");
        task.callback = new TaskCallback<ContentPack>() {
            @Override
            public void onSuccess(ContentPack pack) {
                if (pack == null || pack.items == null) {
                    return;
                }
                CachedResponse info = new CachedResponse();
                info.items = new ArrayList<>();
                for (CatalogItem chapter : pack.items) {
                    DownloadItem item = new DownloadItem() {
                    };
                    item.type = 2;
                    // The chapter row shows bookId as its title.
                    item.bookId = chapter.title;
                    item.title = chapter.cid.substring(chapter.cid.indexOf('|') + 1);
                    item.name = chapter.title;
                    item.settingFlag = "0".equals(chapter.freeFlag) ? 3 : 0;
                    item.url = NetworkUtils.getBaseUrl() + "&type=offlinechapter&data="
                            + Uri.encode("{\"gid\":" + gid + ",\"cid\":\"" + chapter.cid + "\"}");
                    info.items.add(item);
                }
                bookInfoMap.put(gid, info);
                NovelShelfUtil.runAsync(loaded);
            }

            @Override
            public void onEmpty() {
            }
        };
        task.requestAd();
    }

    /** A chapter can be downloaded when it names a url to fetch and a key to save it under. */
    public static boolean isValidTask(DownloadItem item) {
        return item != null && !TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.title);
    }

    public static boolean hasCurrentBook() {
        return !TextUtils.isEmpty(currentBookId);
    }

    public static boolean isCurrentBook(String bookId) {
        return hasCurrentBook() && !TextUtils.isEmpty(bookId) && currentBookId.equalsIgnoreCase(bookId);
    }

    public static String getBookFolderPath(String gid) {
        return NovelUtility.getNovelCachePath(gid);
    }

    public static String getChapterFilePath(String gid, String chapterKey) {
        return new File(getBookFolderPath(gid), chapterKey).getAbsolutePath();
    }

    public static boolean isBookFolderExists(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return false;
        }
        return new File(getBookFolderPath(gid)).isDirectory();
    }

    public static boolean isChapterExists(String gid, String chapterKey) {
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(chapterKey)) {
            return false;
        }
        return new File(getChapterFilePath(gid, chapterKey)).isFile();
    }

    /** A chapter counts as downloaded once its file holds content. */
    public static boolean isChapterDownloaded(String gid, String cid) {
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(cid)) {
            return false;
        }
        File file = new File(getChapterFilePath(gid, cid));
        return file.isFile() && file.length() > 0;
    }

    /** Every downloadable chapter the server lists for the book is on disk. */
    public static boolean isBookFullyDownloaded(String gid) {
        CachedResponse info = getBookInfo(gid);
        if (info == null || info.items == null || info.items.isEmpty() || !isBookFolderExists(gid)) {
            return false;
        }
        for (DownloadItem item : info.items) {
            if (isValidTask(item) && !isChapterExists(gid, item.title)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBookCompleted(String bookId) {
        return isBookFullyDownloaded(bookId);
    }

    /** The book is sold whole (the server's code 1), not by chapter. */
    public static boolean needsWholeBuy(String bookId) {
        CachedResponse info = getBookInfo(bookId);
        return info != null && info.code == 1;
    }

    /** The reader holds a membership for the book (status 1), so its VIP chapters are free. */
    public static boolean getBookDownloadedFlag(String bookId) {
        CachedResponse info = getBookInfo(bookId);
        return info != null && info.status == 1;
    }

    /** The membership state of a book changed; its cached info follows. */
    public static void onDownloadStateChanged(boolean vip, String bookId) {
        CachedResponse info = getBookInfo(bookId);
        if (info != null) {
            info.status = vip ? 1 : 0;
        }
    }

    /** Percent of the chosen chapters already on disk. */
    public static int getDownloadProgress() {
        ArrayList<DownloadItem> tasks = taskList;
        if (tasks == null || tasks.isEmpty()) {
            return finished ? 100 : 0;
        }
        int done = 0;
        for (DownloadItem item : tasks) {
            if (item != null && item.status == CheckStatus.STATUS_DOWNLOADED) {
                done++;
            }
        }
        return done * 100 / tasks.size();
    }

    /**
     * The submit button's text, which the download list also reads back as its state: no chapters,
     * free download, or pay (with a charge first when the balance is short), whole-book wording for
     * books sold whole. Null while the price of paid chapters is unknown.
     */
    public static String getVipButtonText(Context context, ArrayList<DownloadItem> items, String bookId,
                                          PriceInfo priceInfo) {
        if (items == null || items.isEmpty()) {
            return context.getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        boolean free = true;
        for (DownloadItem item : items) {
            if (item != null && (item.settingFlag == 3 || item.settingFlag == 10)) {
                free = false;
                break;
            }
        }
        if (free || getBookDownloadedFlag(bookId)) {
            return context.getString(R.string.novel_download_list_vip_btn_free_download);
        }
        if (priceInfo == null || priceInfo.detail == null) {
            return null;
        }
        if (priceInfo.detail.price <= 0) {
            return context.getString(R.string.novel_download_list_vip_btn_free_download);
        }
        boolean whole = needsWholeBuy(bookId);
        if (priceInfo.balance < priceInfo.detail.price) {
            return context.getString(whole ? R.string.novel_download_list_vip_btn_charge_pay_download_whole
                    : R.string.novel_download_list_vip_btn_charge_pay_download);
        }
        return context.getString(whole ? R.string.novel_download_list_vip_btn_pay_download_whole
                : R.string.novel_download_list_vip_btn_pay_download);
    }

    /** A chosen chapter that is neither on disk nor ended yet. */
    static boolean hasWaitingTask() {
        for (DownloadItem task : urlTaskMap.values()) {
            if (task != null && task.status != CheckStatus.STATUS_DOWNLOADED) {
                return true;
            }
        }
        return false;
    }

    static void postProgress() {
        SlotAdItem progress = new SlotAdItem();
        progress.position = getDownloadProgress();
        BusProvider.handler.getBus().post(progress);
    }

    /**
     * The file holds the server's offlinechapter reply (gzipped, as the reader's chapter requests
     * get it); the chapter's text takes its place, the form the reader's offline branch reads.
     */
    static boolean keepChapterText(String gid, DownloadItem item) {
        File file = new File(getChapterFilePath(gid, item.title));
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            ChapterInfo chapter = new PayDialogHolder(NovelUtility.parseLongSafely(gid), null, item.title, false)
                    .parseResponse(StreamUtils.readToString(in));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(chapter.content.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    /**
     * One download ended: the chapter is marked (downloaded, or failed), a waiting check thread
     * goes on, and once no chosen chapter waits the book's download is over.
     */
    static synchronized void onTaskEnd(String name, boolean success) {
        if (runningTaskCount > 0) {
            runningTaskCount--;
        }
        DownloadItem item = name == null ? null : urlTaskMap.remove(name);
        // The transfer names its task by the file it saves, the chapter key.
        for (DownloadItem task : urlTaskMap.values()) {
            if (item == null && name != null && name.equals(task.title)) {
                item = urlTaskMap.remove(task.url);
                break;
            }
        }
        if (item != null) {
            if (success && keepChapterText(currentBookId, item)) {
                item.status = CheckStatus.STATUS_DOWNLOADED;
            } else {
                failed = true;
            }
            if (listener != null) {
                listener.postItemUpdate(item);
            }
        } else if (!success) {
            failed = true;
        }
        CountDownLatch latch = loadLatch;
        if (latch != null) {
            loadLatch = null;
            latch.countDown();
        }
        postProgress();
        endIfNothingWaits();
    }

    /**
     * The check thread's pass is over, each transfer it started counted: with no chosen chapter
     * waiting (all ended, or all on disk so none was started) the count is back to 0 and the
     * download ends.
     */
    public static synchronized void onPassEnd() {
        if (!hasWaitingTask()) {
            runningTaskCount = 0;
            endIfNothingWaits();
        }
    }

    /**
     * The download is over once no chosen chapter waits, whatever the running count says: the
     * check thread counts a transfer only after handing it on, so it may end before it is counted.
     */
    private static void endIfNothingWaits() {
        if (finished || hasWaitingTask()) {
            return;
        }
        finished = true;
        runningTaskCount = 0;
        currentBookId = null;
        BusProvider.handler.getBus().post(new ImageAdItem());
    }
}
