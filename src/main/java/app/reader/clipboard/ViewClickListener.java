/*
 * Click listener that only reports the clicked view to ViewClickTracker; the panel argument is not
 * kept.
 */
package app.reader.clipboard;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class ViewClickListener implements View.OnClickListener {
    public ViewClickListener(ReaderTailView panel) {
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.onViewClick(v);
    }
}
