package reader.novel.sdk.ad.video.player.widget.large.listener;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import novel.ad.video.control.detail.DetailDownloadAd;

/**
 * The detail button of a video ad's card: opens the ad's page (DetailDownloadAd.onClick).
 */
public class BaseListener implements View.OnClickListener {
    public final View host;
    public final DetailDownloadAd ad;

    public BaseListener(View host, DetailDownloadAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (ad != null) {
            ad.onClick();
        }
    }
}
