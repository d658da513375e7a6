/*
 * Click listener that tracks the tapped view and then, when NovelAdHvController.playEventCallback
 * is set, reports a video click through it.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ViewClickTracker;

public class AdSubmitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickVideo();
        }
    }

    public AdSubmitClickListener(NovelAdHvController controller) {}
}
