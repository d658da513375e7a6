/*
 * Handles a tap on the video tail icon: it tracks the click, reports an ad click tagged with the
 * ad's source when the host frame holds ad data, and then runs the frame's download-button action.
 */
package ad.video.click;

import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.ad.data.AdItem;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class TailIconClickListener implements View.OnClickListener {
    public final NovelEndFrame host;

    public TailIconClickListener(NovelEndFrame frame) {
        this.host = frame;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        AdItem adInfo = this.host.adInfo;
        if (adInfo != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_ICON, adInfo.source);
        }
        // This runs even when there is no ad data and so no report was sent.
        NovelEndFrame.clickDownloadButton(this.host);
    }
}
