/*
 * Click handler for the small remove-ad view. It records the click with ViewClickTracker, then
 * hands the holder's config to RemoveAdAction.handleClick through the owner's listener.
 */
package app.novel.bookdetail.listener;

import android.view.View;

import app.novel.bookdetail.action.RemoveAdAction;
import app.media.model.NavigationConfig;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall.RemoveAdHolder;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall.RemoveAdListener;

import lib.stats.tracker.click.ViewClickTracker;

public class RemoveAdClickListener implements View.OnClickListener {

    public final RemoveAdHolder holder;

    public RemoveAdClickListener(RemoveAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // The listener and config are both read when the click happens. A null listener leaves
        // only the tracking call.
        RemoveAdListener listener = holder.owner.listener;
        if (listener != null) {
            NavigationConfig config = holder.config;
            ((RemoveAdAction)listener).handleClick(config);
        }
    }
}
