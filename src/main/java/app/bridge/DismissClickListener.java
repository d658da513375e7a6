/*
 * Click handler that records the click, closes its confirm dialog, then notifies the dialog's
 * dismiss listener.
 */
package app.bridge;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

public class DismissClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        dialog.dismiss();
        // Without a listener set, the dialog still closes but no callback runs.
        if (ConfirmDialog.getDismissListener(dialog) != null) {
            ConfirmDialog.getDismissListener(dialog).onDismiss();
        }
    }
}
