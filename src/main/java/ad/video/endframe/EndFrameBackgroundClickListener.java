/*
 * Tracks the click on the end frame background, then forwards it as a click on the owner's
 * download button.
 */
package ad.video.endframe;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class EndFrameBackgroundClickListener implements View.OnClickListener {

  public final EndFrameAdView owner;

  public EndFrameBackgroundClickListener(EndFrameAdView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ViewClickTracker.trackViewClick(v);
    EndFrameAdView.performDownloadClick(owner);
  }
}
