/*
 * Passes the result of a chapter extra-info request on to the business callback. On success it
 * first logs a stat and clears the loader's book model. Errors are forwarded unchanged. With a
 * null business callback, only the success-side logging and clearing happen.
 */
package reader.chapter.load;

import app.reader.model.BaseTask;
import app.reader.core.api.ResultCallbacks;
import app.reader.view.callback.ReaderLogger;

/**
 * 章节额外信息请求回调
 *
 */
public class ChapterExtraCallback implements ResultCallbacks.Callback2 {
    public final PirateChapterLoader loader;
    public final ResultCallbacks.Callback2 callback;

    public ChapterExtraCallback(PirateChapterLoader loader,ResultCallbacks.Callback2 bizCallback) {
        this.loader = loader;
        this.callback = bizCallback;
    }

    @Override
    public void onResult(Object data) {
        BaseTask result = (BaseTask) data;
        ReaderLogger.logStat("getPiratedChapterExtra");
        loader.bookModel = null;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code,msg);
        }
    }
}
