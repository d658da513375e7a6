/*
 * Runs one chapter's page build for ChapterPageBuilder.buildPagesAsync by calling
 * buildChapterPages. A null or empty result reports onError("no textpage list") and is not cached.
 * Any other result is cached under its chapter index before onSuccess is reported.
 */
package novel.sdk.core.reader.session;

import app.reader.page.ChapterPageState;
import app.base.util.log.Logger;
import app.reader.view.callback.ReaderLogger;
import app.reader.core.view.PaintContext;

import java.util.List;

public class PageBuildTask implements Runnable {
    public final  ChapterPageBuilder builder;
    public final  PaintContext pageSource;
    public final  int chapterIndex;
    public final  ChapterPageBuilder.PageBuildCallback callback;

    public PageBuildTask(ChapterPageBuilder builder,PaintContext pageSource,int chapterIndex,ChapterPageBuilder.PageBuildCallback callback) {
        this.builder = builder;
        this.pageSource = pageSource;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }
    @Override
    public void run() {
        List<ChapterPageState> pagelist = null;
            pagelist = builder.buildChapterPages(pageSource,chapterIndex);
            if (pagelist == null || pagelist.size() <= 0) {
                if (callback != null) {
                    callback.onError("no textpage list");
                }
                return;
            }
            // Cached before the callback, so a request for this chapter made from onSuccess
            // already hits pageCache; buildPagesAsync creates pageCache before it posts this task.
            builder.pageCache.put(chapterIndex, pagelist);
            ReaderLogger.logStat("buildChapterTextPages");
            if (callback != null) {
                callback.onSuccess(pagelist);
            }
        Logger.builder("buildChapterTextPages onSuccess pagelist size:").append(pagelist.size()).toString();
        }
}
