/*
 * Reacts to events from a cache job that opens a book. Event 0, with a true first parameter and
 * exactly two parameters, ends loading and moves the page view to the chapter given as the second
 * parameter. Event 0 with no parameters stops with no further action. Every other outcome,
 * including event 4 after its toast, falls through to a last-page request through LastPageHelper.
 */
package app.reader.autoscroll;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import app.reader.menu.lastpage.LastPageHelper;
import app.reader.view.PagedTextView;
import base.util.BitmapUtil;
import reader.cache.task.CacheJob;

public class BookOpenCallback implements CacheJob.JobListener {
    public final BookSource callback;
    public final Book book;
    public final PagedTextView pageSource;
    public final ZLAndroidWidget widget;

    public BookOpenCallback(ZLAndroidWidget widget, PagedTextView pageSource, Book book, BookSource callback) {
        this.widget = widget;
        this.pageSource = pageSource;
        this.book = book;
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, Object... params) {
        // There is no return here, so after the toast event 4 also reaches the last-page request
        // at the end.
        if (event == 4) {
            BitmapUtil.showToast(BitmapUtil.getString("sdcardError"));
        }

        if (event == 0) {
            // A null or empty parameter list ends handling quietly, without the last-page
            // fallback.
            if (params == null || params.length <= 0) {
                return;
            }
            // params[0] must be a Boolean, because the cast unboxes it; any other type throws
            // ClassCastException and null throws NullPointerException.
            boolean props = (boolean) params[0];
            if (props && params.length == 2) {
                this.widget.loadingOverlay.hide();
                this.pageSource.setLoading(false);
                int chapterIndex = (int) params[1];
                // The position key is built from three zeros, not from the book or the chapter.
                String bookId = ShiftModelList.encodeKey(0, 0, 0);
                this.pageSource.setPosition(chapterIndex, bookId);
                // hide is called and then show, once the new position is set.
                this.widget.hide();
                this.widget.show();

                return;
            }
        }

        // ❌ THẤT BẠI -> load thi last page
        LastPageHelper.requestLastPage(this.widget.getContext(), this.book.getNovelId(), this.book, this.callback);
    }

}
