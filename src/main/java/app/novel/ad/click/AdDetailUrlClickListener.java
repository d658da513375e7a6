/*
 * Click listener that tracks the tapped view, then reports an "addetailurl" click tagged as a
 * BUTTON element through NovelAdVideoController.videoStats. Only the tracking happens while
 * videoStats is null.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import ads.track.AdElementType;
import lib.stats.tracker.click.ViewClickTracker;

public class AdDetailUrlClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickWithTail("addetailurl", AdElementType.BUTTON);
        }
    }

    public AdDetailUrlClickListener(NovelAdVideoController controller) {}
}
