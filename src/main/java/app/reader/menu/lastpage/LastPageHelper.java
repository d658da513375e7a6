/*
 * Static entry points for showing the book's last page. requestLastPage records the current
 * chapter count, notifies the novel service, cancels pending dispatcher work and posts a
 * SaveCatalogTask, whose LastPageCallback loads new chapters when the catalog has grown; without a
 * novel service it falls back to showCachedLastPage. showLastPage runs a command through the novel
 * service, throttled by lastShowTime. showCachedLastPage uses the cached command, or asks
 * LastPageDataManager to load one, whose callback then calls showLastPage.
 */
package app.reader.menu.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.reader.menu2.ReaderHelper;
import ixletia.task.ReaderThreads;
import app.reader.util.ReaderUtils;
import app.reader.book.open.ReaderDispatcher;
import app.reader.book.open.SaveCatalogTask;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PagedTextView;
import reader.cache.task.CacheJob;
import app.reader.book.BookSource;
import reader.manager.AdCache;

public abstract class LastPageHelper {
    /**
     * A value of -1 means no show has been attempted yet; showLastPage stamps it right after the
     * throttle check, so attempts that later return false still count toward the throttle.
     */
    public static long lastShowTime = -1L;

    public static void requestLastPage(Context context, String cid, Book book, BookSource source) {

        AdCache novelService = ReaderHelper.getNovelService();
        if (source == null) {
            return;
        }
        // The source is cast to ShiftModelList, so any other BookSource type throws here.
        ChapterList chapterList = ((ShiftModelList) source).bookDirectory;
        if (chapterList == null) {
            return;
        }
        if (novelService == null) {
            showCachedLastPage();
            return;
        }
        int catalogSize = chapterList.items.size();

        JSONObject object = new JSONObject();

        // A failure to put the count is only logged, and the event is still sent.
        try {
            object.put("old_catalog_size", catalogSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        novelService.notifyEvent("beforelastpage", object.toString());
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null) {
            return;
        }
        // Pending dispatcher work is cancelled before the new save task is queued.
        dispatcher.cancel();
        String catalogKey = CacheJob.buildCatalogFileName(cid, book.getReadType(), 8, true);
        SaveCatalogTask saveCatalogTask = new SaveCatalogTask(
            context,
                catalogKey,
                book,
                source,
                new LastPageCallback(source, catalogSize, context, book, dispatcher)
        );
        // A delay of 0 still posts the task for later instead of running it on the caller's
        // thread.
        ReaderThreads.postDelayedTask(new CallbackRunnable(saveCatalogTask), 0L);
    }

    public static boolean showLastPage(final String cmd) {
        // Calls within 2000 ms of the last one are refused: a show at 10000 blocks a call at 11500
        // (difference 1500), while a call at 12001 goes through.
        if (lastShowTime > 0 && 2000 >= System.currentTimeMillis() - lastShowTime) {
            return false;
        }
        lastShowTime = System.currentTimeMillis();
        Log.d("lastPage", "show lastpage ,cmd = " + cmd);
        BookSource catalog = ReaderHelper.getBookModel();
        if (catalog == null) {
            return false;
        }
        if (ShiftPageViewController.isTtsActive()) {
            ShiftPageViewController controller = ReaderHelper.getShiftController();
            if (controller != null) {
                controller.canScrollForward();
            }
        }
        // While auto-scroll is on, the call only leaves auto-scroll and reports true, without
        // running the command.
        if (AutoScrollManager.isScrolling) {
            AutoScrollManager.exitAutoScroll();
            return true;
        }
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (TextUtils.isEmpty(cmd) || widget == null) {
            return false;
        }
        boolean result;
        AdCache novelService = ReaderHelper.getNovelService();
        // With no novel service the command counts as not executed.
        boolean executed = novelService == null ? false : novelService.runCommand(cmd);
        if (executed) {
            widget.show();
            ((ShiftModelList) catalog).modified = false;
            result = true;
            ReaderHelper.getNovelConfig("show_last_page", "");
        } else {
            ((ShiftModelList) catalog).modified = true;
            result = false;
        }
        PagedTextView pagedTextView = ReaderHelper.getPagePlugin();
        // The page plugin is deactivated whether or not the command ran.
        if (pagedTextView != null) {
            pagedTextView.setActive(false);
        }
        return result;
    }

    public static void showCachedLastPage() {
        Log.d("lastPage", "call show LastPage");
        String cmd = LastPageDataManager.getInstance().getCachedLastPage();
        if (!TextUtils.isEmpty(cmd)) {
            showLastPage(cmd);
            return;
        }
        BookSource catalog = ReaderHelper.getBookModel();
        if (catalog == null) {
            return;
        }
        LastPageDataManager.getInstance().loadLastPageData(catalog);
    }

}
