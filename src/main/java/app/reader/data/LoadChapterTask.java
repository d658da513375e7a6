/*
 * Runnable that delivers one chapter to the callback. It tries the shared repository's chapter
 * cache, keyed by the chapter's source, unless skipCache is set. On a miss it falls back to the
 * piratedcontent server request.
 */
package app.reader.data;

import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

import app.novel.discovery.ui.NovelLog;
import app.reader.core.api.ResultCallbacks;

public class LoadChapterTask implements Runnable {
    public final ChapterStyle chapter;
    public final ResultCallbacks.Callback2 callback;
    public final BookInfo book;
    public final boolean skipCache;

    @Override
    public void run() {
        if (!skipCache) {
            // getChapterById returns null for an empty source, so such a chapter always goes to
            // the server.
            ChapterStyle memoryChapter = ReaderServiceHolder.repository.getChapterById(chapter.source);
            if (memoryChapter != null) {
                NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapter: get from cache success");
                callback.onResult(memoryChapter);
                return;
            }
        }
        // Reached on a cache miss or with skipCache. The request's success callback stores the new
        // chapter in the cache under its chapterId before passing it on.
        ReaderServiceHolder.repository.requestChapterContent(book, chapter, callback);
    }

    public LoadChapterTask(PiratedCatalogLoader loader, boolean skipCache, ChapterStyle chapter, ResultCallbacks.Callback2 callback, BookInfo book) {
        this.skipCache = skipCache;
        this.chapter = chapter;
        this.callback = callback;
        this.book = book;
    }
}
