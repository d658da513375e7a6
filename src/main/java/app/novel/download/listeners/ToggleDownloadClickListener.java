/*
 * Click handler that expands or collapses a group of download items by flipping
 * mSelectionState.expanded. Collapsing removes the group's items from the adapter, and expanding
 * scrolls the adapter to the group's index. Every click is tracked first and throttled with a 500
 * ms window.
 */
package app.novel.download.listeners;

import android.view.View;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import lib.stats.tracker.click.ViewClickTracker;

public class ToggleDownloadClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public ToggleDownloadClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        if (NovelAdUtils.isThrottled(500L)) return;
        NovelDownloadListActivity a = this.activity;
        if (a.mSelectionState == null) return;
        if (a.mSelectionState.expanded) {
            // The flag changes only when an adapter exists, so with no adapter a click leaves the
            // state as it was.
            if (a.mAdapter != null) {
                a.mSelectionState.expanded = false;
                int index = a.mSelectionState.index;
                ArrayList<DownloadItem> items = a.mSelectionState.items;
                // With a null item list the group is still marked collapsed, but the adapter is
                // left as it is.
                if (items != null) {
                    a.mAdapter.removeItems(items);
                }
            }
        } else {
            // The selection state goes to scrollToGroup along with its index, after expanded is
            // set to true.
            if (a.mAdapter != null) {
                a.mSelectionState.expanded = true;
                a.mAdapter.scrollToGroup(a.mSelectionState.index, a.mSelectionState);
            }
        }
    }
}
