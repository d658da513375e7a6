/*
 * Replay click listener. After ViewClickTracker records the view, it reports a hot-area click to
 * NovelAdVideoController.videoStats if that field is set.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ViewClickTracker;

public class AdReplayClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        final VideoAdClick vs = NovelAdVideoController.videoStats;
        if (null != vs) {
            vs.clickHotArea();
        }
    }

    public AdReplayClickListener(NovelAdVideoController controller) {}
}
