package app.bridge;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class DismissClickListener2 implements View.OnClickListener {

    public final DialogHandle dialog;
    /**
     * Construct an <code><span style="color:#3399CC;">DismissClickListener2</span></code> object.
     * @param fragment The dialog to dismiss on click.
     */
    public DismissClickListener2(DialogHandle fragment){
        dialog = fragment;
    }

    /**
     * Tracks the click before dismissing, so every tap is recorded even though it closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        dialog.dismiss();
    }
}
