/*
 * Collapses or expands a chapter group when its row is tapped, by reading the group's expanded
 * flag and sending the group's index to the adapter. The flag is flipped only when the cell has an
 * adapter, so the flag and the list it controls stay in step.
 */
package app.novel.download.list.cell;

import android.view.View;

import app.novel.download.adapter.DownloadListAdapter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;

import lib.stats.tracker.click.ClickTracker;

public class CellCheckClickListener implements View.OnClickListener {
    public final IntervalCell cell;

    public CellCheckClickListener(IntervalCell intervalCell) {
        this.cell = intervalCell;
    }

    @Override
    public void onClick(View v) {
        // The tap is recorded before any state changes, so it is tracked even when the branches
        // below do nothing.
        ClickTracker.trackClick(v);
        IntervalCell intervalCell = this.cell;
        DownloadGroup downloadGroup = intervalCell.item;
        DownloadListAdapter downloadListAdapter = intervalCell.callback;
        if (downloadGroup.expanded) {
            if (downloadListAdapter != null) {
                downloadGroup.expanded = false;
                // The index was written into the group by IntervalCell.bind, so it matches the
                // row's current list position.
                downloadListAdapter.collapseGroup(downloadGroup.index, downloadGroup);
            }
        } else if (downloadListAdapter != null) {
            downloadGroup.expanded = true;
            downloadListAdapter.scrollToGroup(downloadGroup.index, downloadGroup);
        }
    }
}
