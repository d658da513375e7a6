/*
 * Logs the click, then clears NovelCoreReaderManagerCallbackImpl.ttsLibInstalling and finishes the
 * activity of the wrapped dialog.
 */
package app.novel.reader;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.story.DownloadSpeechLibDialogActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import lib.stats.tracker.click.ClickTracker;

/**
 * "退出"按钮的点击回调：清除安装标记并关闭页面。
 */
public class ReaderExitClickListener implements View.OnClickListener {

    public final DownloadSpeechLibDialogActivity.ConfirmDownloadDialog activityHolder;

    public ReaderExitClickListener(DownloadSpeechLibDialogActivity.ConfirmDownloadDialog activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        Activity activity = this.activityHolder.getActivity();
        // The flag is cleared even when the dialog has no activity; only finish() depends on the
        // null check.
        NovelCoreReaderManagerCallbackImpl.ttsLibInstalling = false;
        if (activity != null) {
            activity.finish();
        }
    }
}
