/*
 * Records a tap on a chapter title and sends the cell through ChapterCell.handleClick, which
 * toggles the chapter's selection.
 */
package app.novel.download.list.cell;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class CellTitleClickListener implements View.OnClickListener {
    public final ChapterCell cell;

    public CellTitleClickListener(ChapterCell chapterCell) {
        this.cell = chapterCell;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        ChapterCell.handleClick(this.cell);
    }
}
