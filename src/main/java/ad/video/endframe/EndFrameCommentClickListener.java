/*
 * Click handler for the end frame's comment count: it tracks the view click, reports a tail
 * hot-area click with the ad source when ad data exists, then forwards the click to the download
 * button.
 */
package ad.video.endframe;

import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;

import lib.stats.tracker.click.ViewClickTracker;

import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class EndFrameCommentClickListener implements View.OnClickListener {

  public final EndFrameAdView owner;

  public EndFrameCommentClickListener(EndFrameAdView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ViewClickTracker.trackViewClick(v);
    if (owner.adInfo != null) {
      AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL,
          AdElementType.TAIL_HOTAREA, owner.adInfo.source);
    }
    EndFrameAdView.performDownloadClick(owner);
  }
}
