/*
 * Turns a chapter content response into either an error or built pages. Status code -1 is mapped
 * to error -102 (book unshelved) and -2 to -101 (chapter unshelved), and both stop there.
 * Otherwise a load mode of 4 first clears the page builder cache. The loader then builds the
 * chapter from the result, its book and its reader model, and reports to the business callback.
 */
package reader.chapter.load;

import app.base.util.log.Logger;
import app.reader.core.api.ResultCallbacks;
import novel.sdk.core.reader.session.ChapterPageBuilder;
import reader.manager.ChapterStyle;

/**
 * 章节内容加载回调
 *
 */
public class ChapterLoadCallback implements ResultCallbacks.Callback2 {
    public final PirateChapterLoader loader;
    public final int chapterIndex;
    public final ResultCallbacks.Callback2 callback;
    public final int loadMode;

    public ChapterLoadCallback(PirateChapterLoader loader, int chapterIndex, ResultCallbacks.Callback2 bizCallback, int loadMode) {
        this.loader = loader;
        this.chapterIndex = chapterIndex;
        this.callback = bizCallback;
        this.loadMode = loadMode;
    }

    @Override
    public void onResult(Object data) {
        ChapterStyle result = (ChapterStyle) data;
        Logger.log("loadPiratedChapter onSuccess:").append(chapterIndex).toString();
        if(result != null && result.statusCode == -1){
            callback.onError(-102,"book unshelve");
            return;
        }
        if(result != null && result.statusCode == -2){
            callback.onError(-101,"chapter unshelve");
            return;
        }
        if(loadMode == 4){
            ChapterPageBuilder.getInstance().clearCache();
        }
        loader.processChapterResultData(loader.book, chapterIndex, PirateChapterLoader.getReaderModel(loader), result, callback);
    }

    /**
     * Errors from the request itself are forwarded with their original code and message.
     */
    @Override
    public void onError(int code, String msg) {
        String log = "loadPiratedChapter onError:" + code + "-" + msg;
        if (callback != null) {
            callback.onError(code,msg);
        }
    }
}
