/*
 * Click listener for the end frame's detail area: it records the click, reports a TAIL_HOTAREA
 * click for the NAVIDEO_TAIL scene when the holder has ad data, and then starts the holder's
 * download click.
 */
package ad.video.endframe;

import android.view.View;

import novel.shelf.util.NovelShelfUtils;
import ads.track.AdElementType;
import ads.track.AdScene2;
import lib.stats.tracker.click.ClickTracker;
import app.novel.ad.stats.AdStatsReporter;

public class DetailAreaClickListener implements View.OnClickListener {

	public final EndFrameAdView holder;

	public DetailAreaClickListener(EndFrameAdView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.track(v);

		// With no ad data the stats report is skipped, but the download click still runs.
		if (holder.adInfo != null) {
			AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_HOTAREA, holder.adInfo.source);
		}

		EndFrameAdView.performDownloadClick(holder);
	}
}
