/*
 * Click handler for a toast's jump area: it records the click, runs the caller's callback when one
 * was given, then dismisses whatever toast is current.
 */
package app.ui.toast;

import android.view.View;

import core.widget.toast.ClickableToast;

import lib.stats.tracker.click.ViewClickTracker.ClickTracker;

public final class ToastCloseListener implements View.OnClickListener {

    public ToastCloseListener(ClickableToast.ToastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (this.callback != null) {
            callback.onToastClick();
        }
        ToastManager.clearCurrentToast();
    }

    public final ClickableToast.ToastCallback callback;
}
