/*
 * Background thread that builds page lists for queued chapter entries and, when it has nothing
 * queued, may turn the host one page forward ahead of time. addTask feeds a first-in, first-out
 * list guarded by this thread's monitor. run() takes one entry per pass, calls generatePageList on
 * it, and sleeps 500 ms unless more entries are waiting. The host adapter is held weakly, and
 * cancel() sets stopped, which run() checks at the top of each pass.
 */
package app.reader.autoscroll;

import android.text.TextUtils;
import android.util.Log;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import app.reader.menu2.ReaderHelper;
import reader.manager.AdCache;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class PagePreloadThread extends Thread {
    /**
     * Consumed in insertion order by takeTask; entries are added only through addTask.
     */
    public LinkedList<PageEntry> pendingTasks;
    /**
     * Scratch copy that addTask scans for duplicates.
     */
    public LinkedList<PageEntry> tempTasks;
    public WeakReference<PageListAdapter> widgetRef;
    /**
     * Ends run() at its next loop check. It is also set when the sleep is interrupted.
     */
    public boolean stopped;
    public PageEntry currentTask;

    @Override
    public void run() {
        // The adapter is resolved once. If it is already gone, the thread exits at once; otherwise
        // the local reference keeps it reachable for the whole run.
        if (widgetRef == null) return;
        PageListAdapter widget = widgetRef.get();
        if (widget == null) return;
        while (true) {
            // Stamped on every pass, idle ones included, so it records when the loop last ran.
            widget.lastBuildTime = System.currentTimeMillis();
            if (stopped) {
                return;
            }

            PageEntry task = takeTask();
            currentTask = task;
            try {
                if (task != null) {
                    task.page.generatePageList(task.index, ShiftModelList.encodeKey(0, 0, 0));
                    Log.d("pagescroll", "current task running:" + currentTask.index);
                } else {
                    Log.d("pagescroll", "thread idle,preload next");
                    preloadNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While more entries are waiting, the next one is taken at once without sleeping.
            if (currentTask != null && pendingTasks != null && pendingTasks.size() != 0) {
                continue;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                stopped = true;
            }
        }
    }

    public final void preloadNext() {
        if (widgetRef == null) return;
        PageListAdapter host = widgetRef.get();
        if (host == null || host.controller == null)
            return;
        boolean shouldPreload = false;
        // The weak reference is resolved a second time for the checks, but the page turn below
        // uses the first result, host.
        if (widgetRef != null) {
            PageListAdapter widget = widgetRef.get();
            if (widget != null) {
                AdCache readerLauncher = ReaderHelper.getNovelService();
                BookSource _controller = PageListAdapter.getPageBuilder();
                if (readerLauncher != null && _controller != null) {
                    boolean haspreviewdata = !TextUtils.isEmpty(readerLauncher.getPreviewData());
                    boolean pauto_buy = TextUtils.equals(ReaderHelper.getNovelValue("auto_buy"), "1");
                    int currentChapter = widget.controller.getCurrentChapterIndex();
                    // The page builder is cast to ShiftModelList, and the load state of the
                    // current chapter index decides loaded.
                    ShiftModelList _controllerv2 = (ShiftModelList) _controller;
                    boolean loaded = _controllerv2.getStyleAt(currentChapter) == BookSource.LoadState.READY;
                    boolean ad_mode = "1".equals(readerLauncher.getConfig("ad_mode"));
                    boolean network = ReaderHelper.isNetworkConnected();
                    // 无预览数据、未开自动购买、本章已就绪、非广告模式且有网络时才预翻下一页
                    shouldPreload = !haspreviewdata && !pauto_buy && loaded && !ad_mode && network;
                }
            }
        }
        if (shouldPreload) {
            host.controller.turnPage(true);
        }
    }


    /**
     * Max priority is set before start, and both lists are created here, so takeTask can use
     * pendingTasks without a null check.
     */
    public PagePreloadThread(PageListAdapter view) {
        this.widgetRef = new WeakReference<>(view);
        this.setPriority(Thread.MAX_PRIORITY);
        this.pendingTasks = new LinkedList<>();
        this.tempTasks = new LinkedList<>();
    }

    public synchronized void clearTasks() {
        if (this.pendingTasks != null) {
            this.pendingTasks.clear();
        }
    }

    /**
     * cancel() both drops queued entries and stops the thread, whereas clearTasks() only drops the
     * entries.
     */
    public synchronized void cancel() {
        if (this.pendingTasks != null) {
            this.pendingTasks.clear();
        }
        this.stopped = true;
    }

    public synchronized void addTask(PageEntry task) {
        // Entries are ignored unless ShiftPageViewController.isTtsActive() returns true.
        if (!ShiftPageViewController.isTtsActive()) {
            return;
        }
        if (widgetRef != null) {
            PageListAdapter widget = widgetRef.get();
            if (widget != null) {
                if (null != task) {
                    // Entries for chapters outside the adapter's range, and entries whose chapter
                    // index is already queued, are dropped. For example, adding chapter 5 twice
                    // keeps one entry.
                    if (widget.isChapterInRange(task.index)) {
                        tempTasks.clear();
                        tempTasks.addAll(pendingTasks);
                        for (PageEntry _task : tempTasks) {
                            if ((_task).index == task.index) {
                                return;
                            }
                        }
                        pendingTasks.add(task);
                    }
                }
                // run() polls by sleeping rather than waiting on this monitor, so new entries are
                // picked up on its next pass.
                notifyAll();
            }
        }
    }

    /**
     * Returns null when nothing is queued, which run() treats as idle and answers with
     * preloadNext().
     */
    public final synchronized PageEntry takeTask() {
        if (pendingTasks.size() > 0)
            return pendingTasks.removeFirst();
        return null;
    }
}
