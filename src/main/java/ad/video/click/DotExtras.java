/*
 * Click handler that only records the tapped view with ViewClickTracker; the frame passed to its
 * constructor is not kept.
 */
package ad.video.click;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class DotExtras implements View.OnClickListener {
    public DotExtras(NovelEndFrame videoTailHolder) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
    }
}
