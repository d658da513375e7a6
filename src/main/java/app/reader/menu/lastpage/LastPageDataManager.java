/*
 * Lazily created singleton that supplies the command used to show the last page. getCachedLastPage
 * returns the current presenter's commandUrl. loadLastPageData sends a BookInfoLoadTask for the
 * current book through the dispatcher; its LastPageDataCallback parses the result and calls
 * LastPageHelper.showLastPage. Nothing is sent when the presenter, context, dispatcher or current
 * book is missing.
 */
package app.reader.menu.lastpage;

import android.content.Context;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;

import app.reader.menu2.ReaderHelper;
import app.reader.util.ReaderUtils;
import app.reader.page2.ReaderPresenter;
import app.reader.book.open.BookInfoLoadTask;
import app.reader.book.open.ReaderDispatcher;
import reader.cache.task.CacheJob;
import app.reader.book.BookSource;
import app.settings.OfflineMode;

/**
 * 最后一页相关数据加载管理类
 * 该类由于加载最后一页数据
 */
public class LastPageDataManager {

    public static LastPageDataManager instance;

    /**
     * Returns null without a presenter; a null or empty result makes showCachedLastPage load the
     * data instead.
     */
    public String getCachedLastPage() {
        ReaderPresenter settings = ReaderHelper.getReaderController();
        if(null == settings) {
            return null;
        }
        return settings.commandUrl;
    }


    public void loadLastPageData(BookSource catalog) {
        Log.d("lastPage", "requestLastPageData");
        ReaderPresenter readerController = ReaderHelper.getReaderController();
        Context context = ReaderHelper.getReaderContext();
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if(null == readerController || null == context || null == dispatcher) {
            return;
        }
        Book book = readerController.currentBook;
        if (book == null) {
            return;
        }
        // The catalog file name is built from the novel id and read type, with fixed arguments 5
        // and true.
        String key = CacheJob.buildCatalogFileName(book.getNovelId(), book.getReadType(), 5, true);
        BookInfoLoadTask loadTask = new BookInfoLoadTask(
                context,
                key,
                book,
                catalog,
                new LastPageDataCallback()
        );
        dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.LAST_PAGE_DATA, loadTask, false);

    }



    /**
     * Double-checked locking: a caller that finds no instance takes the class lock and checks
     * again, so only the first caller inside the lock creates it.
     */
    public static LastPageDataManager getInstance() {
        if(null == instance) {
            synchronized (LastPageDataManager.class) {
                if(null == instance) {
                    instance = new LastPageDataManager();
                }
            }
        }
        return instance;
    }
}
