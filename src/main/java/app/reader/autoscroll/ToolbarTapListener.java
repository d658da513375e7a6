/*
 * Click listener that records the tap with ViewClickTracker, then calls p() on the outer instance
 * reached through owner.
 */
package app.reader.autoscroll;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import lib.stats.tracker.click.ViewClickTracker;

public class ToolbarTapListener implements View.OnClickListener
{
    public final ZLAndroidWidget.a owner;

    public ToolbarTapListener(ZLAndroidWidget.a outer)
    {
        this.owner = outer;
    }

    @Override
    public void onClick(View v)
    {
        ViewClickTracker.ClickTracker.track(v);
        owner.this$0.p();
    }
}
