/*
 * Handles a tap on the confirm-download dialog: it records the click and, if the dialog still has
 * an activity, marks the speech library as installing, starts its download through that activity,
 * and finishes it.
 */
package app.novel.reader;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.story.DownloadSpeechLibDialogActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import lib.stats.tracker.click.ClickTracker;

public class SpeechDialogClickListener implements View.OnClickListener {

    public SpeechDialogClickListener(DownloadSpeechLibDialogActivity.ConfirmDownloadDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    public final DownloadSpeechLibDialogActivity.ConfirmDownloadDialog dialogHolder;

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewClick(view);
        Activity activity = this.dialogHolder.getActivity();
        if (activity != null) {
            // The flag is set before the download is triggered, so the activity is already marked
            // as installing when the download starts.
            NovelCoreReaderManagerCallbackImpl.ttsLibInstalling = true;
            // The cast requires the dialog's activity to be a DownloadSpeechLibDialogActivity; any
            // other type throws ClassCastException.
            DownloadSpeechLibDialogActivity.triggerStartDownload((DownloadSpeechLibDialogActivity) activity);
            activity.finish();
        }
    }
}
