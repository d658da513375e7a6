package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import app.reader.book.BookSource;
import app.reader.book.open.BookOpenTask;
import app.reader.book.open.ChapterLoadTask;
import app.reader.book.open.ReaderDispatcher;
import app.reader.util.ReaderUtils;
import app.reader.voice.tts.core.callback.impl.SpeechJobListener;
import app.settings.OfflineMode;
import app.tts.callback.SpeechCallback;
import app.tts.callback.SpeechLauncher;
import ixletia.task.ReaderThreads;
import reader.cache.task.CacheJob;

/**
 * Loads what is read aloud on the reader's job thread, as the reader loads what it shows: the
 * book's catalog (started with the book's id) and one chapter's text (started with its index).
 * The callback hears, on the main thread, onStart once the job has its data, else the job's state.
 */
public class VoiceBookRepositoryImpl implements SpeechLauncher {
    public final Context context;

    public VoiceBookRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void start(String readPath, Book book, BookSource source, SpeechCallback callback) {
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null || book == null) {
            return;
        }
        BookOpenTask task = new BookOpenTask(context, CacheJob.buildCatalogFileName(readPath, book.getReadType(), 3, true),
                book, source, onMainThread(new SpeechJobListener(this, callback)));
        dispatcher.sendCommand(1, readPath, OfflineMode.ONLINEIMMEDIATELY, task, false);
    }

    @Override
    public void start(int chapterIndex, BookSource source, Book book, SpeechCallback callback) {
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null || book == null) {
            return;
        }
        // A job key of its own: the reader's load of the same chapter neither replaces nor drops it.
        ChapterLoadTask task = new ChapterLoadTask(context, CacheJob.buildCatalogPageKey(book.getNovelId(), chapterIndex, book.getReadType(), 3) + "_voice",
                book, chapterIndex, 2, source, onMainThread(new SpeechJobListener(this, callback)));
        dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, task, false);
    }

    /**
     * The job's events heard on the main thread, as the reader hears its own loads: what the
     * callback starts (the speech, the player's views) runs there.
     */
    private static CacheJob.JobListener onMainThread(final CacheJob.JobListener listener) {
        return (event, params) -> ReaderThreads.runOnMainThread(() -> listener.onEvent(event, params));
    }
}
