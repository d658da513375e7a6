/*
 * Handles a click on the pause-download dialog: it records the click, then closes the activity
 * that hosts the dialog.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.searchbox.story.DownloadSpeechLibDialogActivity;

import lib.stats.tracker.click.ClickTracker;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(DownloadSpeechLibDialogActivity.PauseDownloadDialog pauseDialog) {
        this.dialog = pauseDialog;
    }

    public final DownloadSpeechLibDialogActivity.PauseDownloadDialog dialog;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        // The dialog may no longer be attached to an activity, and in that case the click is only
        // tracked.
        Activity activity = this.dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
