package app.novel.discovery.ui;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * Dialog button handler: tracks the click, keeps the dialog up, then empties the name field.
 */
public class UserNameClearListener implements DialogInterface.OnClickListener {

    public final NovelInputUserNameActivity.Host host;

    public UserNameClearListener(NovelInputUserNameActivity.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        NovelInputUserNameActivity.Host.setLoading(this.host, true);
        // Runs after the call above, whatever it did.
        this.host.nameInput.setText("");
    }
}
