/*
 * Handles a chapter directory response for the loader's current book. Reading progress is restored
 * from the directory when the book has no chapter id yet or a book id was supplied. The loader
 * then builds the chapter directory, and only a successful build is passed on to the business
 * callback. A failed build is reported as error code 2 through onError.
 */
package reader.chapter.load;

import android.text.TextUtils;

import app.reader.model.ItemContainer;
import app.reader.core.api.ResultCallbacks;

/**
 * 章节目录加载回调
 *
 */
public class DirectoryLoadCallback implements ResultCallbacks.Callback2 {
    public final PirateChapterLoader loader;
    public final String bookId;
    public final ResultCallbacks.Callback2 callback;

    public DirectoryLoadCallback(PirateChapterLoader loader,String bookId,ResultCallbacks.Callback2 bizCallback) {
        this.loader = loader;
        this.bookId = bookId;
        this.callback = bizCallback;
    }

    @Override
    public void onResult(Object data) {
        ItemContainer result = (ItemContainer) data;
        if((loader.book != null && TextUtils.isEmpty(loader.book.getChapterId()))
                || (loader.book != null && !TextUtils.isEmpty(bookId))){
             loader.restoreReadProgress(loader.book, result, bookId);
        }
        boolean success = loader.buildChapterDirectory(loader.book, PirateChapterLoader.getReaderModel(loader), result);
        if (success) {
            if (callback != null) {
                callback.onResult(result);
            }
        } else {
            // Build failures go through onError, the same path as request failures, so the
            // business callback receives both as errors.
            onError(2, "result data is invalid");
        }
    }

    @Override
    public void onError(int code, String msg) {
        String log = "loadPiratedDirectory onError code:" + code + "-msg:" + msg;
        if (callback != null) {
            callback.onError(code,msg);
        }
    }
}
