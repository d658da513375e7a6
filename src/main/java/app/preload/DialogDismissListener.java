/*
 * Closes the dialog's activity with exit code 12 when the dialog is dismissed.
 */
package app.preload;

import android.content.DialogInterface;

import app.activity.exit.CryptoUtils;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityDialog dialog;

    public DialogDismissListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogInterface argument is ignored; only the stored dialog's activity is used.
        CryptoUtils.exitWithCode(this.dialog.activity, 12);
    }
}
