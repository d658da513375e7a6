/*
 * Records the tapped view with ViewClickTracker, then passes the click to
 * NovelEndFrame.clickDownloadButton for its frame, reporting no ad click statistic itself.
 */
package ad.video.click;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class ActionClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public ActionClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        NovelEndFrame.clickDownloadButton(this.holder);
    }
}
