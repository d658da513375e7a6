/*
 * Dialog button listener that logs the click with the button index and then dismisses the dialog,
 * whichever button was pressed.
 */
package app.reader.menu2;

import android.content.DialogInterface;

import lib.stats.tracker.click.ViewClickTracker;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewClickTracker.trackDialogClick(dialogInterface, i);
        dialogInterface.dismiss();
    }
}
