/*
 * Tracks the click, then closes the end frame through EndFrameAdView.closeAd, which finishes the
 * activity.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class EndFrameCloseListener implements View.OnClickListener {

  public final EndFrameAdView owner;

  public EndFrameCloseListener(EndFrameAdView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ViewClickTracker.trackViewClick(v);
    EndFrameAdView.closeAd(owner);
  }
}
