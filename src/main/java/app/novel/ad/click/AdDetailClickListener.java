/*
 * Click listener that logs the tapped view with ViewClickTracker. Then, if NovelAdHvController
 * currently holds a playEventCallback, it sends that callback an ad URL click.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ViewClickTracker;

public class AdDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickAdUrl();
        }
    }

    public AdDetailClickListener(NovelAdHvController controller) {}
}
