/*
 * Handles a hot-area tap on the ad tail. When adInfo is set it reports a TAIL_HOTAREA click with
 * the ad's source, then it always hands the tap to NovelEndFrame.clickDownloadButton.
 */
package ad.video.click;

import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.ad.data.AdItem;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class HotareaBackClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public HotareaBackClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        AdItem adItem = this.holder.adInfo;
        if (adItem != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_HOTAREA, adItem.source);
        }
        // Runs even when adInfo is null, so the tap still reaches the download handling, just
        // without a stat.
        NovelEndFrame.clickDownloadButton(this.holder);
    }
}
