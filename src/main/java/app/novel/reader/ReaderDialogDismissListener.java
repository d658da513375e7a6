/*
 * Handles a dialog button click by logging it and then, for any button, finishing the given
 * activity unless the source is exactly "reader".
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import lib.stats.tracker.click.ClickTracker;

/**
 * 对话框点击回调：来源不是阅读器时关闭页面。
 */
public final class ReaderDialogDismissListener implements DialogInterface.OnClickListener {
    public final String source;
    public final Activity activity;

    public ReaderDialogDismissListener(String s, Activity activity) {
        this.source = s;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        // TextUtils.equals accepts null, so a null source also finishes the activity.
        if (!TextUtils.equals(this.source, "reader")) {
            this.activity.finish();
        }
    }
}
