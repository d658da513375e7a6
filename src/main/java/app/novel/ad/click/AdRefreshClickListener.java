/*
 * Click listener that tracks the tapped view and then sends an ad URL click through
 * NovelAdVideoController.videoStats. It does nothing further when that static field is null.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ViewClickTracker;

public class AdRefreshClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickAdUrl();
        }
    }

    public AdRefreshClickListener(NovelAdVideoController controller) {}
}
