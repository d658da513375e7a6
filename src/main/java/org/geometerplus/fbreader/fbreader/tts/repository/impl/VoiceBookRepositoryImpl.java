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
import reader.cache.task.CacheJob;

/**
 * Loads what is read aloud on the reader's job thread, as the reader loads what it shows: the
 * book's catalog (started with the book's id) and one chapter's text (started with its index).
 * The callback hears onStart once the job has its data, else the job's state.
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
                book, source, new SpeechJobListener(this, callback));
        dispatcher.sendCommand(1, readPath, OfflineMode.ONLINEIMMEDIATELY, task, false);
    }

    @Override
    public void start(int chapterIndex, BookSource source, Book book, SpeechCallback callback) {
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null || book == null) {
            return;
        }
        ChapterLoadTask task = new ChapterLoadTask(context, CacheJob.buildCatalogPageKey(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                book, chapterIndex, 2, source, new SpeechJobListener(this, callback));
        dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, task, false);
    }
}
