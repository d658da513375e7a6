/*
 * Click listener for the end frame's tail button: it records the click, opens a URL from the
 * holder, reports click stats and asks the video view to send its click URLs. Each of the three
 * steps checks its own inputs, so one can run while another is skipped.
 */
package ad.video.endframe;

import android.text.TextUtils;
import android.view.View;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.NovelUtility;
import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;
import ads.track.AdElementType;
import ads.track.AdScene2;
import lib.stats.tracker.click.ClickTracker;
import app.novel.ad.stats.AdStatsReporter;

public class VideoTailClickListener implements View.OnClickListener {

	public final EndFrameAdView holder;

	public VideoTailClickListener(EndFrameAdView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.track(v);

		// iconUrl wins when set; packageName is opened only when iconUrl is empty, and nothing
		// opens if both are empty.
		if (!TextUtils.isEmpty(holder.iconUrl)) {
			NovelUtility.openUrlCompat(holder.mContext, holder.iconUrl);
		} else if (!TextUtils.isEmpty(holder.packageName)) {
			NovelUtility.openUrlCompat(holder.mContext, holder.packageName);
		}

		// Both stats calls need ad data and a video view; the task id comes from the ad's
		// progress.
		if (holder.adInfo != null && holder.videoView != null) {

			AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_BUTTON,
					holder.adInfo.source);
			String pageTag = NovelAdUtils.getNovelSource(true);
			NovelShelfUtil.logAdStat(pageTag, "click", "afd",
					NovelShelfUtils.getJiliTaskId(holder.adInfo.progress),
					"lastpage", null, "encourage", null);
		}

		// Runs whenever the video view exists, even without ad data.
		if (holder.videoView != null) {
			holder.videoView.reportClickUrls();
		}
	}
}
