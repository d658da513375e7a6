/*
 * Click handler for the large start-reading view. It tracks the click and forwards the holder's
 * config to the owning view's listener, cast to StartReadLargeAction.
 */
package app.novel.bookdetail.listener;

import android.view.View;

import app.novel.bookdetail.action.StartReadLargeAction;
import app.media.model.NavigationConfig;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge.StartReadHolder;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge.StartReadListener;

import lib.stats.tracker.click.ViewClickTracker;

public class StartReadLargeClickListener implements View.OnClickListener {

    public final StartReadHolder holder;

    public StartReadLargeClickListener(StartReadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // The listener is fetched from holder.owner per click. A null listener means the click is
        // only tracked.
        StartReadListener listener = holder.owner.listener;
        if (null != listener) {
            NavigationConfig config = holder.config;
            ((StartReadLargeAction)listener).handleClick(config);
        }
    }
}
