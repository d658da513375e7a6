/*
 * Click handler for the large add-to-shelf view. It tracks the click, then passes the holder's
 * config to the owning view's listener, cast to AddToShelfAction.
 */
package app.novel.bookdetail.listener;

import android.view.View;

import app.novel.bookdetail.action.AddToShelfAction;
import app.media.model.NavigationConfig;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge.AddToShelfHolder;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge.AddToShelfListener;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * 加入书架
 */
public class AddToShelfLargeClickListener implements View.OnClickListener{
    public final AddToShelfHolder holder;

    public AddToShelfLargeClickListener(AddToShelfHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // The listener is read from holder.owner at click time. If it is null, the click is only
        // tracked.
        AddToShelfListener listener = holder.owner.listener;
        if (null != listener) {
            NavigationConfig config = holder.config;
            ((AddToShelfAction)listener).handleClick(config);
        }
    }
}
