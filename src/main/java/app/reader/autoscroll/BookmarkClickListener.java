/*
 * Handles a click on a report entry in the failed-page panel. It first records the click for
 * stats. It then asks the ad launcher to show an ad for the current book and chapter, but only
 * when the launcher, presenter, book info and chapter style are all present. Finally it adds the
 * report key for this entry's position and text to the panel's reported set and refreshes that
 * entry's button. The ad step is skipped silently when any piece is missing, while the report
 * bookkeeping runs on every click.
 */
package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.api.ReaderController;
import app.reader.menu2.FailedPageView;
import app.reader.page2.ReaderPresenter;
import lib.stats.tracker.click.ViewClickTracker;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

public class BookmarkClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.a owner;
    public final int position;
    public final String text;

    public BookmarkClickListener(ZLAndroidWidget.a owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        // The panel is the failed-page view of the widget that encloses owner.
        FailedPageView panel = owner.this$0.failedPageView;

        // A null launcher skips the whole ad step.
        AdCache adStrategy = ReaderManager.getInstance(panel.context).launcher;
        if (adStrategy != null) {
            ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
            if (readerPresenter != null) {
                BookInfo bookInfo = null;
                Book book = readerPresenter.currentBook;
                if (book != null) {
                    bookInfo = book.createBookInfo();
                }
                ChapterStyle chapterStyle = readerPresenter.getChapterBookInfo();
                // Book info exists only when the presenter has a current book; both values must be
                // present before the ad is shown.
                if (bookInfo != null && chapterStyle != null) {
                    adStrategy.show(bookInfo, chapterStyle);
                }
            }
        }

        // ✅ Add to reported sites
        panel.reportedSites.add(FailedPageView.reportKey(position, text));
        // Runs after the add, so the key for this position and text is already in reportedSites
        // when the button is updated.
        panel.updateReportButton(position, text);
    }
}
