/*
 * Releases the chapter loader, then logs a show event. The event carries the chapter id from
 * ReaderHelper.getChapterAt(-1), or an empty id when that call returns null.
 */
package novel.sdk.core.reader.session;

import reader.chapter.load.PirateChapterLoader;
import app.reader.menu2.ReaderHelper;
import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.ChapterList;

public class ReaderShowReporter implements Runnable {

    @Override
    public void run() {
        PirateChapterLoader.getInstance()
                .release();
        ChapterList.ChapterItem currentChapterItem = ReaderHelper.getChapterAt(-1);
        ReaderUtils.logNovelEvent("933","show","encodereader","","",
                currentChapterItem != null ? currentChapterItem.chapterId : "", null);
    }

    /**
     * The listener argument is not kept.
     */
    public ReaderShowReporter(ReadingStatsListener listener) {
    }
}
