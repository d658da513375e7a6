/*
 * Callback for a pirated-catalog preload. It clears NovelDownloadHelper's in-progress flag on
 * either outcome. On success it schedules loading of the requested chapter, but only if the
 * repository has no copy of it yet. The loaded catalog container itself is not read.
 */
package app.novel.download.preload;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.core.api.ResultCallbacks;
import app.reader.data.LoadContentTask;
import app.reader.data.ReaderServiceHolder;
import app.reader.model.ItemContainer;

public final class ChapterPreloadTask implements ResultCallbacks.Callback2 {
    public final String chapterId;
    public final long bookId;

    public ChapterPreloadTask(String chapterId, long bookId) {
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    private void handleResult(ItemContainer itemContainer) {
        // The flag is cleared first, so a new requestChapterDownload can start even when no
        // chapter load gets scheduled.
        NovelDownloadHelper.setDownloadInProgress(false);
        if (!TextUtils.isEmpty(this.chapterId)) {
            String str = this.chapterId;
            long j = this.bookId;
            if (TextUtils.isEmpty(str)) {
                NovelLog.logErrorWithTag("ReaderDataService", "loadPiratedChapter: input params is invalid");
                throw null;
            }
            // Only load the chapter when it is not cached yet
            if (ReaderServiceHolder.repository.getChapterById(str) == null) {
                // The load is queued through NovelShelfUtil.runOnThread under the name
                // preloadTransChapter, with the book id and the chapter id.
                NovelShelfUtil.runOnThread(new LoadContentTask(j, str, null), "preloadTransChapter", 0);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        NovelDownloadHelper.setDownloadInProgress(false);
    }

    @Override
    public void onResult(Object obj) {
        handleResult((ItemContainer) obj);
    }
}
