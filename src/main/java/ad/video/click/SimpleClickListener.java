/*
 * Records the tapped view with ViewClickTracker and forwards the tap to
 * NovelEndFrame.clickDownloadButton for its frame, without reporting any ad click statistic.
 */
package ad.video.click;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class SimpleClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public SimpleClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        NovelEndFrame.clickDownloadButton(this.holder);
    }
}
