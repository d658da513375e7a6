/*
 * Click handler for the exit-top start-reading view. It records the click with ViewClickTracker,
 * then forwards the holder's config to the owning view's listener, cast to StartReadExitTopAction.
 */
package app.novel.bookdetail.listener;

import android.view.View;

import app.novel.bookdetail.action.StartReadExitTopAction;
import app.media.model.NavigationConfig;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop.StartReadExitTopHolder;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop.StartReadExitTopListener;

import lib.stats.tracker.click.ViewClickTracker;

public class StartReadExitTopClickListener implements View.OnClickListener {
    public final StartReadExitTopHolder holder;

    public StartReadExitTopClickListener(StartReadExitTopHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // The listener is looked up on each click through holder.owner. When it is null, nothing
        // beyond tracking happens.
        StartReadExitTopListener listener = holder.owner.listener;
        if (listener != null) {
            NavigationConfig config = holder.config;
            ((StartReadExitTopAction)listener).handleClick(config);
        }
    }
}
