/*
 * Reports reading stats around the reader lifecycle. onCreate stamps startTime and sends a
 * start-reading event with the book's read type, and onAttach schedules ReaderShowReporter after
 * 300 ms. onResume sends the time elapsed since onCreate, and a chapter change releases the loader
 * and logs the new chapter id.
 */
package novel.sdk.core.reader.session;

import android.content.Context;
import android.os.SystemClock;

import app.reader.events.ReaderEventHub;
import app.reader.events.ReaderEvent;
import app.reader.core.api.ReaderLifecycleAdapter;
import app.reader.preload.callback.DataCallback;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ReaderThreads;
import app.reader.menu2.ReaderHelper;
import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.ChapterList;

import org.geometerplus.fbreader.book.Book;

public final class ReadingStatsListener extends ReaderLifecycleAdapter {
    public long startTime;
    public long endTime;

    @Override
    public void onCreate(Context context) {
        // uptimeMillis is monotonic and stops during deep sleep, so the measured time excludes
        // deep sleep.
        startTime = SystemClock.uptimeMillis();
        Book book = PirateChapterLoader.getInstance().book;
        DataCallback listener = ReaderEventHub.sInstance.listener;
        // A missing book sends an empty type string.
        String type = book != null ? String.valueOf(book.getReadType()) : "";
        if (listener != null) {
            listener.onDataReady(ReaderEvent.UBC_EVENT_START_READING, type, "");
        }
    }

    @Override
    public void onAttach(Context context) {
        ReaderThreads.postDelayedTask(new ReaderShowReporter(this), 300);
    }

    @Override
    public void onResume(Context context) {
        endTime = SystemClock.uptimeMillis();
        // A startTime of 1000 and an endTime of 3500 give "2500ms", since the subtraction runs
        // before the string concatenation. Each resume measures from onCreate, not from the
        // previous resume.
        String value = endTime - startTime + "ms";
        DataCallback listener = ReaderEventHub.sInstance.listener;
        if (listener != null) {
            listener.onDataReady(ReaderEvent.EVENT_LOG_READING_TIME, value, String.valueOf(1));
        }
    }

    @Override
    public void onLayoutChanged(int currentPage, int currentChapter, int newPage, int newChapter) {
        // Page turns within the same chapter do nothing.
        if (currentChapter != newChapter) {
            PirateChapterLoader.getInstance().release();
            ChapterList.ChapterItem currentChapterItem = ReaderHelper.getChapterAt(newChapter);

            ReaderUtils.logNovelEvent("856", "online", "free_chapter","zhuanma","",
                    currentChapterItem != null ? currentChapterItem.chapterId : "", null);
        }
    }
}
