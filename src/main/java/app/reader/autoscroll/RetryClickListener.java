/*
 * Retries a chapter load when tapped. After tracking the click it hides the holder's footer, calls
 * PageListAdapter.setLoadingShown(false), shows the holder's root and calls
 * setLoadingVisible(true). It then asks the presenter, when there is one, to download the
 * chapter's page index and logs a refresh event. Five seconds later a NoWifiRefreshTask runs
 * through the clicked view, and this is posted even without a presenter.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;

import lib.stats.tracker.click.ClickTracker;
import app.reader.util.ReaderUtils;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;

public class RetryClickListener implements View.OnClickListener {
    public final PageListAdapter adapter;
    public final ChapterPageState chapter;
    public final ViewGroup parent;
    public final IconItemHolder holder;
    public final ReaderPresenter presenter;

    public RetryClickListener(PageListAdapter adapter, IconItemHolder holder, ReaderPresenter presenter, ChapterPageState chapter, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.presenter = presenter;
        this.chapter = chapter;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        holder.footerLayout.setVisibility(View.GONE);
        PageListAdapter.setLoadingShown(adapter, false);
        holder.root.setVisibility(View.VISIBLE);
        PageListAdapter.setLoadingVisible(adapter, true);
        if (presenter != null) {
            presenter.requestChapterDownload(chapter.pageIndex);
        }

        ReaderUtils.logBookEvent("", "click", "reader_loading", "reader_loading_refresh", "");
        v.postDelayed(new NoWifiRefreshTask(this), 5000L);
    }
}
