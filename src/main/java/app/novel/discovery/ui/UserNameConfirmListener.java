/*
 * Confirm-button handler for the user name dialog. After recording the click, it checks the typed
 * name with the host and either starts the save flow or reports a format error through the host's
 * handler.
 */
package app.novel.discovery.ui;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class UserNameConfirmListener implements DialogInterface.OnClickListener {

    public final NovelInputUserNameActivity.Host host;

    public UserNameConfirmListener(NovelInputUserNameActivity.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ViewClickTracker.ClickTracker.track(dialogInterface, which);
        String userName = host.nameInput.getText().toString();
        if (host.isValidName(userName)) {
            // A valid name is kept as pending, the host moves to status 2 and the input is locked.
            // UserNameResultHandler unlocks the input again for repeat, yellow and error results.
            host.pendingName = userName;
            host.updateName(userName);
            host.setStatus(2);
            host.nameInput.setEnabled(false);
            NovelInputUserNameActivity.Host.setLoading(host, true);
        } else {
            if (NovelInputUserNameActivity.DEBUG) {
                Log.d("InputUserNameActivity", "user name is illegal");
            }
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = userName;
            // what 5 carries the typed name so the handler can choose the too-long tip for names
            // over 8 characters; for example, a 9-letter name gets that tip.
            host.handler.sendMessage(msg);
            NovelInputUserNameActivity.Host.setLoading(host, true);
        }
    }
}
