/*
 * Tail hot-area tap handler: when adInfo is set it reports a TAIL_HOTAREA click carrying the ad's
 * source, and it then forwards the tap to NovelEndFrame.clickDownloadButton.
 */
package ad.video.click;

import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.ad.data.AdItem;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class TailHotareaClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public TailHotareaClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        AdItem adItem = this.holder.adInfo;
        if (adItem != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_HOTAREA, adItem.source);
        }
        // Reached even with a null adInfo, so the download handling still runs and only the
        // statistic is skipped.
        NovelEndFrame.clickDownloadButton(this.holder);
    }
}
