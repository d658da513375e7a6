/*
 * Click listener for the HV ad's close control. It records the click with ViewClickTracker, then
 * forwards a hot-area click to NovelAdHvController.playEventCallback if one is set.
 */
package app.novel.ad.click;

import android.view.View;

import app.novel.ad.click.detail.VideoAdClick;
import lib.stats.tracker.click.ViewClickTracker;

public class AdCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        final VideoAdClick pec = NovelAdHvController.playEventCallback;
        if (null != pec) {
            pec.clickHotArea();
        }
    }

    public AdCloseListener(NovelAdHvController controller) {}
}
