/*
 * Forwards a tap on a group row's left icon to IntervalCell.toggleCheck, passing true to mark the
 * change as coming from a user click.
 */
package app.novel.download.list.cell;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class CellLeftIconClickListener implements View.OnClickListener {
    public final IntervalCell cell;

    public CellLeftIconClickListener(IntervalCell intervalCell) {
        this.cell = intervalCell;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        IntervalCell intervalCell = this.cell;
        // The group and adapter are read when the tap happens, so a later rebind of the same cell
        // is respected.
        IntervalCell.toggleCheck(intervalCell.item, intervalCell.callback, true);
    }
}
