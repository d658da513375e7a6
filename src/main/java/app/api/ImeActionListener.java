/*
 * Editor-action listener that, when enabled, passes the listed keyboard actions on the given field
 * to KeyboardHelper.handleEditorAction, and returns the constructor's consume flag to say whether
 * the action was handled.
 */
package app.api;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class ImeActionListener implements TextView.OnEditorActionListener {
    public ImeActionListener(KeyboardHelper keyboardHelper, boolean sendOnAction, EditText editText, boolean consumeAction) {
        this.host = keyboardHelper;
        this.sendOnAction = sendOnAction;
        this.editText = editText;
        this.consumeAction = consumeAction;
    }

    public final KeyboardHelper host;
    public final boolean sendOnAction;
    public final EditText editText;
    public final boolean consumeAction;

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // With sendOnAction off, every action returns false, so the default IME handling runs.
        if (!this.sendOnAction) {
            return false;
        }
        // IME actions: done, next, search, go, send
        if (i == 6 || i == 5 || i == 3 || i == 2 || i == 4) {
            KeyboardHelper.handleEditorAction(this.host, this.editText);
        }
        // The flag is returned even for action codes that are not forwarded, such as 0
        // (unspecified).
        return this.consumeAction;
    }
}
