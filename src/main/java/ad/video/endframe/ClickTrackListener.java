/*
 * Click listener that only hands the clicked view to ClickTracker; the holder passed in is not
 * kept.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class ClickTrackListener implements View.OnClickListener {
	public ClickTrackListener(EndFrameAdView holder) {}

	@Override
	public void onClick(View v) {
		ClickTracker.track(v);
	}
}
