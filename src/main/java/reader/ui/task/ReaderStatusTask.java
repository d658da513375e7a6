/*
 * When run, delivers a reader-status performance event with a category and a detail to the event
 * hub's DataCallback, normally on the main thread through PerformanceTracker.reportEvent.
 */
package reader.ui.task;

import app.reader.preload.callback.DataCallback;

import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;

public final class ReaderStatusTask implements Runnable {

    public final String category;
    public final String detail;

    public ReaderStatusTask(String category, String detail) {
        this.category = category;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The event is dropped when no listener is set. Category and detail come before the book
        // ids here, unlike the argument order in PerformanceEventTask.
        DataCallback callback = ReaderEventHub.sInstance.listener;
        if (callback != null) {
            callback.onDataReady(ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS,
                    this.category, this.detail, PerformanceTracker.getBookNovelId(),
                    PerformanceTracker.getBookChapterId());
        }
    }
}
