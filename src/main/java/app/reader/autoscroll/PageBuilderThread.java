/*
 * Runs ReaderTask objects on one max-priority thread, taking them from the head of a linked list.
 * enqueue filters each task by TTS state: it drops TextPageTask while TTS is active and
 * BitmapRenderTask while it is not. It then queues the task and wakes the worker. takeTask blocks
 * in wait() until a task arrives or the thread stops. When a task throws
 * CachedCharStorageException, the loop asks the presenter to reopen the book, discards the whole
 * queue and resets the renderer's states.
 */
package app.reader.autoscroll;

import java.util.LinkedList;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;

/**
 * Worker that runs queued ReaderTask one at a time in FIFO order. It polls every 15 ms at
 * maximum priority.
 */
public class PageBuilderThread extends Thread {
    /**
     * The worker counts as idle when this is null or when the task has set done.
     */
    public ReaderTask currentTask;
    /**
     * Set by cancel or by an interrupt; it ends both takeTask and the run loop.
     */
    public boolean stopped;
    public final AdPageCache renderer;
    public LinkedList<ReaderTask> taskQueue;

    public PageBuilderThread(AdPageCache renderer) {
        this.renderer = renderer;
        this.setPriority(MAX_PRIORITY);
        taskQueue = new LinkedList<ReaderTask>();
    }

    /**
     * Returns null once stopped or interrupted. currentTask then stays null, so the run loop runs
     * nothing.
     */
    public final ReaderTask takeTask() {
        while (true) {
            synchronized (this) {
                if (stopped) {
                    return null;
                }
                if (taskQueue.size() > 0) {
                    return taskQueue.removeFirst();
                }

                try {
                    // wait() releases the lock, so enqueue can add a task and call notifyAll to
                    // wake this loop.
                    wait();
                } catch (InterruptedException e) {
                    stopped = true;
                    return null;
                }
            }
        }
    }

    public synchronized void cancel() {
        taskQueue.clear();
        stopped = true;
    }

    public final boolean isIdle() {
        synchronized (this) {
            return currentTask == null || currentTask.done;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            if (isIdle()) {
                currentTask = takeTask();
            }
            if (!isIdle()) {
                try {
                    // A task that returns without setting done stays current, and it is run again
                    // on the next pass instead of a new task being taken.
                    currentTask.run();
                } catch (CachedCharStorageException e) {
                    ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
                    if(readerPresenter != null) {
                        // A null argument is passed to startOpenBook.
                        readerPresenter.startOpenBook(null);
                    }
                    currentTask = null;
                    synchronized (this) {
                        taskQueue.clear();
                    }
                    // The renderer is reset only after the queue is empty, so no queued task runs
                    // against the old state.
                    renderer.resetStates();
                }
            }
            try {
                sleep(15);
            } catch (InterruptedException e) {
                // An interrupt during the sleep stops the loop after the current pass.
                stopped = true;
            }
        }
    }

    public void enqueue(ReaderTask readerSetting) {
        // TTS active: bo qua TextPageTask.
        if (ShiftPageViewController.isTtsActive()
                && readerSetting instanceof TextPageTask) {
            return;
        }

        // TTS khong active: bo qua BitmapRenderTask.
        if (!ShiftPageViewController.isTtsActive()
                && readerSetting instanceof BitmapRenderTask) {
            return;
        }

        synchronized (this) {
            // A null task is not queued, but notifyAll still wakes takeTask, which finds the queue
            // empty and waits again.
            if (readerSetting != null) {
                this.taskQueue.add(readerSetting);
            }
            this.notifyAll();
        }
    }

    public synchronized void clearQueue() {
        taskQueue.clear();
    }
}
