package app.core.novel.business.main.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.core.novel.business.main.entity.DialogBlocker;
import app.novel.base.runtime.ActivityHolder;
import app.novel.reader.NovelUtility;
import app.promo.model.WelfareInfo;

/**
 * Run on the main thread after a welfare refresh of a user who has not signed in yet: shows the
 * welfare's text with its button, which runs the welfare command. While it shows, the shelf's
 * other dialogs wait (DialogBlocker).
 */
public class WelfareDialogTask implements Runnable {
    public final Object owner;
    public final WelfareInfo info;

    public WelfareDialogTask(Object owner, WelfareInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        final Activity activity = ActivityHolder.getTopActivity();
        WelfareInfo.UserRelatedData data = info == null ? null : info.userRelatedData;
        if (activity == null || activity.isFinishing() || data == null || DialogBlocker.instance.isBlocked()) {
            return;
        }
        final String command = info.getDialogCommand();
        DialogBlocker.instance.blocked = true;
        new AlertDialog.Builder(activity)
                .setMessage(data.secondInfo)
                .setPositiveButton(data.buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NovelUtility.openUrlCompat(activity, command);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogBlocker.instance.blocked = false;
                    }
                })
                .show();
    }
}
