package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Made with an owner: records the click for stats, then calls ZLAndroidWidget.a with owner's
 * enclosing widget. Made with a presenter and a page: requests that page's chapter.
 */
public class ReaderClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.a owner;
    public final ReaderPresenter presenter;
    public final ChapterPageState page;

    public ReaderClickListener(ZLAndroidWidget.a owner) {
        this.owner = owner;
        this.presenter = null;
        this.page = null;
    }

    /**
     * The adapter argument is not kept. Only the presenter and the page are used.
     */
    public ReaderClickListener(PageListAdapter adapter, ReaderPresenter presenter, ChapterPageState page) {
        this.owner = null;
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (owner != null) {
            ViewClickTracker.ClickTracker.track(view);
            ZLAndroidWidget.reloadPage(owner.this$0);
            return;
        }
        ViewClickTracker.report(view);
        // Requests the download for the clicked page's chapter by its page index.
        this.presenter.requestChapterDownload(this.page.pageIndex);
    }
}
