/*
 * Background pass over the shared task list in NovelDownloadDataManager for the book open in the
 * list activity. Chapters already on disk are marked downloaded and reported to the listener, and
 * each remaining eligible task starts a download into the book's cache directory. The adapter is
 * held weakly, and the pass exits early if it is gone, has no activity or book id, or if there are
 * no tasks. Started downloads are counted in shared static state. Once the count reaches
 * initialTaskCount and no latch exists, the thread blocks on a new latch until it is counted down
 * elsewhere. onPassEnd is called when the loop finishes.
 */
package app.novel.download.adapter;

import android.text.TextUtils;

import novel.shared.reader.download.view.list.status.CheckStatus;
import reader.manager.BookInfo;

import app.novel.ad.model.VideoAdItem;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.data.ReaderServiceHolder;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import novel.download.manager.NovelDownloadDataManager;
import app.reader.core.bridge.download.request.DownloadConfig;
import app.reader.core.bridge.download.request.DownloadStarter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

public class DownloadCheckThread extends Thread {
    public WeakReference<DownloadListAdapter> controllerRef;

    public DownloadCheckThread(DownloadListAdapter controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void run() {
        super.run();
        if (controllerRef == null) {
            return;
        }
        DownloadListAdapter controller = controllerRef.get();
        if (controller == null) {
            return;
        }
        if (NovelDownloadDataManager.getTaskList() == null || NovelDownloadDataManager.getTaskList().size() == 0) {
            return;
        }
        NovelDownloadListActivity context = controller.activity;
        if (context == null || TextUtils.isEmpty(context.getBookId())) {
            return;
        }
        // Runs before the loop, so the detail page's finish runnable fires and is cleared before
        // any download starts.
        handleDownloadFrom(controller);
        NovelDownloadDataManager.bookTasksMap.clear();
        String bookId = controller.activity.getBookId();
        for (int i = 0; i < NovelDownloadDataManager.taskList.size(); i++) {
            DownloadItem task = NovelDownloadDataManager.taskList.get(i);
            if (task != null && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(task.url)) {
                // Tasks already downloaded or marked STATUS_NO_CHECK are skipped, and every other
                // task is first checked against files on disk.
                if (task.status != CheckStatus.STATUS_DOWNLOADED
                        && task.status != CheckStatus.STATUS_NO_CHECK) {
                    if (NovelDownloadDataManager.isChapterExists(bookId, task.title)) {
                        task.status = CheckStatus.STATUS_DOWNLOADED;
                        NovelDownloadDataManager.DownloadListener listener = NovelDownloadDataManager.listener;
                        if (listener != null) {
                            ((DownloadListAdapter) listener).postItemUpdate(task);
                        }
                        continue;
                    }
                    NovelDownloadDataManager.currentBookId = bookId;
                    NovelDownloadDataManager.openBookId = bookId;
                    NovelLog.logDebugWithTag("NovelDownloadDataManager", " -- download start -- + " + i);
                    try {
                        // The file is named after the chapter title, in the book's cache path, and
                        // is not resumable.
                        DownloadConfig config = new DownloadConfig(task.url, new File(NovelUtility.getNovelCachePath(bookId)));
                        config.fileName = task.title;
                        config.resumable = false;
                        DownloadStarter downloader = new DownloadStarter(config, null);
                        downloader.start(NovelDownloadDataManager.defaultListener);
                        NovelDownloadDataManager.runningTaskCount++;
                        // wait once the number of started downloads reaches the limit
                        if (NovelDownloadDataManager.runningTaskCount >= NovelDownloadDataManager.initialTaskCount
                                && NovelDownloadDataManager.loadLatch == null) {
                            // The thread waits only when no latch exists yet. Example: with
                            // initialTaskCount 3, the third start makes the count 3 and the pass
                            // blocks. If a latch is already set, the loop keeps starting tasks.
                            NovelDownloadDataManager.loadLatch = new CountDownLatch(1);
                            NovelDownloadDataManager.loadLatch.await();
                        }
                    } catch (Exception e) {
                        // Any failure, including an interruption while waiting, is printed and the
                        // loop moves on to the next task.
                        e.printStackTrace();
                    }
                }
            }
        }
        NovelDownloadDataManager.onPassEnd();
    }

    /**
     * For "detail", runs the stored finish runnable at most once and clears it. For
     * "reader_setting", adds the current book to the shelf and registers a new VideoAdItem when
     * canReadBook rejects it. Any other or empty page does nothing.
     */
    private void handleDownloadFrom(DownloadListAdapter controller) {
        String from = controller.activity.getUbcPage();
        if (TextUtils.isEmpty(from)) {
            return;
        }
        if ("detail".equalsIgnoreCase(from)) {
            Runnable finishRunnable = NovelDownloadDataManager.finishRunnable;
            if (finishRunnable != null) {
                finishRunnable.run();
                NovelDownloadDataManager.finishRunnable = null;
            }
        } else if ("reader_setting".equalsIgnoreCase(from)) {
            BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
            if (!NovelShelfUtil.canReadBook(bookInfo)) {
                NovelShelfUtil.addToShelf(bookInfo, 1);
                NovelShelfUtil.registerBus(new VideoAdItem());
            }
        }
    }
}
