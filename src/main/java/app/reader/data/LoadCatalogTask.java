/*
 * A runnable that delivers a book's catalog to a callback, either from the repository's memory or
 * by a server request through the shared repository.
 */
package app.reader.data;

import app.novel.discovery.ui.NovelLog;
import app.reader.model.ItemContainer;
import app.reader.core.api.ResultCallbacks;
import reader.manager.BookInfo;

/**
 * 加载目录请求任务
 */
public class LoadCatalogTask implements Runnable {
    public final boolean useCache;
    public final BookInfo request;
    public final ResultCallbacks.Callback2 callback;
    public final long bookId;

    /**
     * The loader argument t is not stored.
     */
    public LoadCatalogTask(PiratedCatalogLoader t, boolean useCache, BookInfo request, ResultCallbacks.Callback2 callback, long bookId) {
        this.useCache = useCache;
        this.request = request;
        this.callback = callback;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        // 先从缓存读取
        if (!useCache) {
            ItemContainer data = ReaderServiceHolder.repository.getCatalogResult(request);
            if (data != null) {
                NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: get from cache success");
                callback.onResult(data);
                return;
            }
        }
        // 请求服务器
        ReaderServiceHolder.repository.loadCatalogFromServer(bookId, callback);
    }
}
