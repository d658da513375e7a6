/*
 * Handles a click on the keyboard confirm button: it records and logs the click, always confirms
 * the edit text through KeyboardHelper, and adds the activity-based confirm step only when
 * dismissOnConfirm is false.
 */
package app.api;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tt.miniapphost.AppBrandLogger;

import lib.stats.tracker.click.ViewClickTracker;

public class KeyboardConfirmListener implements View.OnClickListener {

    public final KeyboardHelper helper;
    public final EditText editText;
    public final boolean dismissOnConfirm;
    public final Activity activity;

    public KeyboardConfirmListener(KeyboardHelper helper, EditText editText, boolean dismissOnConfirm, Activity activity) {
        this.helper = helper;
        this.editText = editText;
        this.dismissOnConfirm = dismissOnConfirm;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        AppBrandLogger.i("tma_ApiKeyboardCtrl", "\u952e\u76d8\u786e\u8ba4\u6309\u94ae\u70b9\u51fb");
        // The plain confirm runs on every click; the branch below is an extra step, not an
        // alternative.
        KeyboardHelper.confirm(helper, editText);
        if (!dismissOnConfirm) {
            KeyboardHelper.confirmWithActivity(helper, editText, activity);
        }
    }
}
