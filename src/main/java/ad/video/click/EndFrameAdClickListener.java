package ad.video.click;

import android.text.TextUtils;
import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import app.novel.common.scheme.DeepLinkLauncher;
import app.novel.reader.NovelUtility;
import novel.shelf.util.NovelShelfUtils;
import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

/**
 * Opens the end frame's landing target, sends the tail-button stats, then reports the ad's click urls.
 */
public class EndFrameAdClickListener implements View.OnClickListener {

    public final NovelEndFrame endFrame;

    public EndFrameAdClickListener(NovelEndFrame endFrame) {
        this.endFrame = endFrame;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // A deep link wins over url. When both are empty nothing is opened, but the stats and
        // the click urls still run.
        if (!TextUtils.isEmpty(endFrame.deepLink)) {
            DeepLinkLauncher.openDeepLink(endFrame.mContext, endFrame.deepLink);
        } else if (!TextUtils.isEmpty(endFrame.url)) {
            NovelUtility.openUrlCompat(endFrame.mContext,
                    endFrame.url);
        }

        // url and deepLink are filled in bindEndFrame, so they are empty if it returned early.
        if (endFrame.adInfo != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL,
                    AdElementType.TAIL_BUTTON, endFrame.adInfo.source);
            NovelShelfUtils.sendLastPageStat(endFrame.adInfo.progress,
                    "vertical", endFrame.adInfo.buttonText, "check",
                    endFrame.sourceTag);
        }

        if (endFrame.videoView != null) {
            endFrame.videoView.reportClickUrls();
        }
    }
}
