package ad.video.click;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

/**
 * The end frame's top-right hot area: the click is only recorded.
 */
public class TrackingClickListener implements View.OnClickListener {

    public TrackingClickListener(NovelEndFrame endFrame) {
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
    }
}
