/*
 * Handles a click on the tail page's username. It reports a TAIL_USERNAME click for the tail scene
 * when the owner has ad data. It then runs the owner's download click, which also happens when ad
 * data is null.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

import novel.shelf.util.NovelShelfUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

public class TailUsernameClickListener implements View.OnClickListener {
    public final EndFrameAdView owner;

    public TailUsernameClickListener(EndFrameAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        if (owner.adInfo != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_USERNAME, owner.adInfo.source);
        }
        EndFrameAdView.performDownloadClick(owner);
    }
}
