package app.novel.discovery.ui;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import app.novel.reader.NovelUtility;
import lib.stats.tracker.click.ClickTracker;

/**
 * Dialog button handler: tracks the click, calls a(host, true), then empties p0's text.
 */
public class UserNameConfirmListener2 implements DialogInterface.OnClickListener {

    public final NovelInputUserNameActivity.a_2 host;

    public UserNameConfirmListener2(NovelInputUserNameActivity.a_2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        NovelInputUserNameActivity.a_2.a(this.host, true);
        // Runs after the call above, whatever it did.
        NovelUtility.setText(this.host.p0, "");
    }
}
