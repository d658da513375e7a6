package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * Records the click for stats, then calls ZLAndroidWidget.a with owner's enclosing widget.
 */
public class ReaderClickListener implements View.OnClickListener {
    public final ZLAndroidWidget.a owner;

    public ReaderClickListener(ZLAndroidWidget.a owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        ZLAndroidWidget.a(owner.this$0);
    }
}
