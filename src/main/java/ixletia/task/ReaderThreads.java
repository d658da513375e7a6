/*
 * Lazily creates thread resources shared by the reader: a main-thread Handler, a scheduled thread
 * pool and a cached ReaderHelper taken from the running activity. Delayed background tasks go to
 * NovelShelfUtils once that helper exists, and otherwise to the pool. Main-thread helpers run a
 * task at once when the caller is already on the main thread and post it otherwise.
 */
package ixletia.task;

import android.os.Handler;
import android.os.Looper;

import reader.manager.ReaderManager;

import app.reader.android.AndroidLibrary;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.data.ReaderHelper;
import novel.shelf.util.NovelShelfUtils;

/**
 * 线程工具类
 */
public abstract class ReaderThreads {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Uses one fewer than the core count, clamped to 2..4; 8 cores give 4 and 2 cores give 2.
     */
    public static final int threadPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public volatile static ScheduledExecutorService scheduledExecutor;

    public volatile static Handler mainHandler;
    public volatile static ReaderHelper readerModel;


    public synchronized static ReaderHelper getReaderModel() {
        // Caches the first non-null helper; while no activity exists it returns null and tries
        // again on the next call.
        if (readerModel == null) {
            AndroidLibrary androidLibrary = (AndroidLibrary) ZLibrary.Instance();
            if (androidLibrary == null || androidLibrary.getActivity() == null) {
                return null;
            }
            readerModel = ReaderManager.getInstance(androidLibrary.getActivity()).bookmarkController;
        }
        return readerModel;
    }


    public static void postDelayedTask(Runnable task, long delayMs) {
        ReaderHelper readerActivity = getReaderModel();
        if (readerActivity != null) {
            String info = "delayPostOnElastic:" + delayMs;
            // Delay is in milliseconds; tasks are queued under the "default_reader_task" name.
            NovelShelfUtils.postDelayedTask(task, "default_reader_task", 1, delayMs);
            return;
        }
        getScheduledExecutor().schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postDelayedOnMain(Runnable task, long delayMs) {
        // A zero or negative delay means running now, synchronously if the caller is already on
        // the main thread.
        if (delayMs > 0) {
            getMainHandler().postDelayed(task, delayMs);
            return;
        }
        runOnMainThread(task);
    }

    /**
     * 是否在主线程
     *
     * @return 主线程 true
     */
    public static boolean isOnMainThread() {
        // Compares the current thread with the thread of the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 在主线程执行
     */
    public static void runOnMainThread(Runnable r) {
        if (!isOnMainThread()) {
            getMainHandler().post(r);
            return;
        }
        r.run();
    }


    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            // Created once, on first use, with threadPoolSize core threads.
            scheduledExecutor = Executors.newScheduledThreadPool(threadPoolSize);
        }
        return scheduledExecutor;
    }


}
