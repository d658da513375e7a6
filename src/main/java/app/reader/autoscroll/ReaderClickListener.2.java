package app.reader.autoscroll;

import android.view.View;

import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import lib.stats.tracker.click.ViewClickTracker;

public class ReaderClickListener implements View.OnClickListener {
    public final ReaderPresenter presenter;
    public final ChapterPageState page;

    /**
     * The adapter argument is not kept. Only the presenter and the page are used.
     */
    public ReaderClickListener(PageListAdapter adapter, ReaderPresenter presenter, ChapterPageState page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.report(v);
        // Requests the download for the clicked page's chapter by its page index.
        this.presenter.requestChapterDownload(this.page.pageIndex);
    }
}
