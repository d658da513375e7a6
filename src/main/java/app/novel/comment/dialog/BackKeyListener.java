/*
 * Key listener for the dialog root that closes the dialog through dismissDialog when the back key
 * is pressed.
 */
package app.novel.comment.dialog;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {

    public final CommentInputDialog dialog;

    public BackKeyListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Matching only ACTION_DOWN means one press dismisses once; any other key or action
        // returns false and propagates.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismissDialog();
            return true;
        }
        return false;
    }
}
