/*
 * Tracks a click on the exit control and then closes the ad through EndFrameAdView.closeAd for the
 * owning view.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class ExitClickListener implements View.OnClickListener {
    public final EndFrameAdView owner;

    public ExitClickListener(EndFrameAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        EndFrameAdView.closeAd(owner);
    }
}
