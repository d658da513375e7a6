/*
 * Carries one performance event, with its time and two extra strings, to the event hub's
 * DataCallback on whatever thread runs it. PerformanceTracker posts it to the reader's main
 * thread.
 */
package reader.ui.task;

import app.reader.preload.callback.DataCallback;

import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;

public final class PerformanceEventTask implements Runnable {

    public final ReaderEvent eventType;
    public final String time;
    public final String extraFirst;
    public final String extraSecond;

    public PerformanceEventTask(ReaderEvent eventType, String time, String extraFirst, String extraSecond) {
        this.eventType = eventType;
        this.time = time;
        this.extraFirst = extraFirst;
        this.extraSecond = extraSecond;
    }

    @Override
    public void run() {
        // With no listener registered, the event is dropped. The novel and chapter ids are read
        // when the task runs, not when it is created, and are empty strings when no book is open.
        DataCallback callback = ReaderEventHub.sInstance.listener;
        if (callback != null) {
            callback.onDataReady(this.eventType, this.time, PerformanceTracker.getBookNovelId(), PerformanceTracker.getBookChapterId(), this.extraFirst, this.extraSecond);
        }
    }
}
