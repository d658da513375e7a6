/*
 * Wraps a click listener so each click is first reported to ViewClickTracker. When a delegate
 * exists, dismiss() is called on outer.val$b before the delegate runs.
 */
package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import lib.stats.tracker.click.ViewClickTracker;

public class ClickWrapper implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final ZLAndroidWidget.a outer;

    public ClickWrapper(ZLAndroidWidget.a outer, View.OnClickListener delegate) {
        this.outer = outer;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        // With a null delegate, the click is still tracked but nothing is dismissed or forwarded.
        if (this.delegate != null) {
            this.outer.val$b.dismiss();
            this.delegate.onClick(view);
        }
    }
}
