package reader.novel.sdk.ad.video.player.widget.large.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import lib.stats.tracker.click.ClickTracker;
import novel.ad.video.control.detail.DetailEmptyAd;

/**
 * The detail button of a video ad's bottom bar: opens the ad's page through the bar's click
 * handler (set by bindData), as the card's detail button does.
 */
public class AppContext implements View.OnClickListener {
    public final NovelAdVvBottomViewLarge host;
    public final DetailEmptyAd ad;

    public AppContext(NovelAdVvBottomViewLarge host, DetailEmptyAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (host.clickListener != null) {
            host.clickListener.onClick();
        }
    }
}
