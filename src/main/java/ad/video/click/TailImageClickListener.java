/*
 * Tail image tap handler: when adInfo is set it reports an IMAGE element click with the ad's
 * source, then forwards the tap to NovelEndFrame.clickDownloadButton.
 */
package ad.video.click;

import android.view.View;

import app.ad.data.AdItem;
import ads.track.AdElementType;
import ads.track.AdScene2;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class TailImageClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public TailImageClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        AdItem adItem = this.holder.adInfo;
        if (adItem != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.IMAGE, adItem.source);
        }
        // Called regardless of adInfo, so a null ad item skips only the IMAGE statistic.
        NovelEndFrame.clickDownloadButton(this.holder);
    }
}
