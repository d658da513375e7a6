/*
 * Click listener for the close control: it records the click with ClickTracker, then calls
 * EndFrameAdView.performDownloadClick with the held view.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class CloseClickListener implements View.OnClickListener {

	public final EndFrameAdView holder;

	public CloseClickListener(EndFrameAdView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.track(v);
		EndFrameAdView.performDownloadClick(holder);
	}
}
