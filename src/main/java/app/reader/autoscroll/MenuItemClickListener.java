/*
 * Records each click with ClickTracker, then asks the presenter to download the chapter at the
 * stored page state's pageIndex. The adapter argument is accepted but not kept.
 */
package app.reader.autoscroll;

import android.view.View;

import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import lib.stats.tracker.click.ClickTracker;

public class MenuItemClickListener implements View.OnClickListener {
    public final ReaderPresenter handler;
    public final ChapterPageState item;

    public MenuItemClickListener(PageListAdapter adapter, ReaderPresenter presenter, ChapterPageState state) {
        this.handler = presenter;
        this.item = state;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        handler.requestChapterDownload(item.pageIndex);
    }
}
