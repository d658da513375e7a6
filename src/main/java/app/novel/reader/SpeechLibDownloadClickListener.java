/*
 * Logs a dialog click, then, when the wrapped dialog still has an activity, starts the speech
 * library download and finishes that activity.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.searchbox.story.DownloadSpeechLibDialogActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * 语音包下载确认点击回调：开始下载并关闭对话框页面。
 */
public class SpeechLibDownloadClickListener implements android.content.DialogInterface.OnClickListener {
    public final DownloadSpeechLibDialogActivity.PauseDownloadDialog dialogActivity;

    public SpeechLibDownloadClickListener(DownloadSpeechLibDialogActivity.PauseDownloadDialog activity) {
        this.dialogActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        // With no activity nothing else happens; the download trigger runs before finish(), and
        // the cast requires the activity to be a DownloadSpeechLibDialogActivity or a
        // ClassCastException is thrown.
        Activity activity = this.dialogActivity.getActivity();
        if (activity != null) {
            DownloadSpeechLibDialogActivity.triggerStartDownload((DownloadSpeechLibDialogActivity) activity);
            activity.finish();
        }
    }
}
