package app.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

import lib.stats.tracker.click.ViewClickTracker.ClickTracker;

public final class AlertButtonClickListener implements View.OnClickListener {

    /**
     * Records the click and calls the builder's listener if one is set. The dialog is always
     * dismissed, with or without a listener.
     */
    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        BdAlertDialog.c_2 listener = builder.f;
        if (listener != null && listener != null) {
            listener.a(view);
        }
        dialog.this$0.dismiss();
    }
    public AlertButtonClickListener(BdAlertDialog.d_2 dialog, BdAlertDialog.a_2 builder) {
        this.dialog = dialog;
        this.builder = builder;
    }
    public final BdAlertDialog.a_2 builder;
    public final BdAlertDialog.d_2 dialog;

}
