/*
 * Click handler for one alert-dialog button: it records the click, forwards it to the button's own
 * listener when one is set, and then dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

import lib.stats.tracker.click.ViewClickTracker.ClickTracker;

public final class AlertButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        BdAlertDialog.OnAlertButtonClickListener listener = builder.listener;
        if (listener != null && listener != null) {
            listener.onButtonClick(view);
        }
        // Dismissal comes after the listener and happens whether or not a listener was set.
        dialog.dismiss();
    }
    public AlertButtonClickListener(BdAlertDialog dialog, BdAlertDialog.ButtonItem builder) {
        this.dialog = dialog;
        this.builder = builder;
    }
    public final BdAlertDialog.ButtonItem builder;
    public final BdAlertDialog dialog;

}
