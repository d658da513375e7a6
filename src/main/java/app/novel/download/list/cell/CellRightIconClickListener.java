/*
 * Records a tap on a chapter row's icon and hands the cell to ChapterCell.handleClick, the same
 * path the title tap uses.
 */
package app.novel.download.list.cell;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class CellRightIconClickListener implements View.OnClickListener {
    public final ChapterCell cell;

    public CellRightIconClickListener(ChapterCell chapterCell) {
        this.cell = chapterCell;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        ChapterCell.handleClick(this.cell);
    }
}
