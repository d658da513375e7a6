/*
 * Handles clicks on an end-frame hot area. It records the click, reports a tail hot-area click
 * with the ad's source when ad data is present, then forwards the click to the end frame's
 * download button.
 */
package ad.video.click;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.ad.data.AdItem;
import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

public class HotAreaClickListener implements View.OnClickListener {
    public final NovelEndFrame endFrame;

    public HotAreaClickListener(NovelEndFrame endFrame) {
        this.endFrame = endFrame;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        AdItem adInfo = endFrame.adInfo;
        // The forward happens even when adInfo is null, and it does nothing only while the
        // download button has not been bound.
        if (adInfo != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL,
                    AdElementType.TAIL_HOTAREA, adInfo.source);
        }
        // a click on the hot area acts like a click on the download button
        NovelEndFrame.clickDownloadButton(endFrame);
    }
}
