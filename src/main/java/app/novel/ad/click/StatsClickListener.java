/*
 * Click listener that ignores the controller it is given, records the click with ClickTracker and
 * forwards it to the VideoAdClick that loadAd last stored in NovelAdVideoController.videoStats, if
 * any.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ClickTracker;

public class StatsClickListener implements View.OnClickListener {

	public StatsClickListener(NovelAdVideoController controller) {
	}

	@Override
	public void onClick(View v) {
		ClickTracker.track(v);
		VideoAdClick videoStats = NovelAdVideoController.videoStats;
		if (videoStats != null) {
			videoStats.clickVideo();
		}
	}
}
