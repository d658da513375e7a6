/*
 * Click handler for the detail button: it records the click with the tracker, then asks the static
 * VideoAdClick to open the ad detail URL as a button click.
 */
package app.novel.ad.click;

import android.view.View;

import ads.track.AdElementType;

import lib.stats.tracker.click.ViewClickTracker;

import app.novel.ad.click.detail.VideoAdClick;

public class DetailClickListener implements View.OnClickListener {

    public DetailClickListener(NovelAdHvController controller) {
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // bindAdView sets this static callback. Before any bind it is null and the click is only
        // tracked.
        VideoAdClick playEventCallback = NovelAdHvController.playEventCallback;
        if (playEventCallback != null) {
            playEventCallback.clickWithTail("addetailurl", AdElementType.BUTTON);
        }
    }
}
