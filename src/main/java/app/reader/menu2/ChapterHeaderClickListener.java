/*
 * Handles clicks on a chapter detail header: each click is logged with the click tracker first,
 * then forwarded to the header's close listener; with no close listener set, the click is only
 * logged.
 */
package app.reader.menu2;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import lib.stats.tracker.click.ViewClickTracker;

public class ChapterHeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    public ChapterHeaderClickListener(ChapterDetailHeaderView chapterDetailHeaderView) {
        this.headerView = chapterDetailHeaderView;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.trackClick(view);
        if (this.headerView.closeListener != null) {
            this.headerView.closeListener.onClose();
        }
    }
}
