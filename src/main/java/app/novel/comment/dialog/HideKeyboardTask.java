/*
 * Task that closes the soft keyboard for the dialog's edit text; onDismiss posts it 400 ms ahead
 * and onPause cancels it.
 */
package app.novel.comment.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideKeyboardTask implements Runnable {

    public final CommentInputDialog dialog;

    public HideKeyboardTask(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        EditText text = dialog.editText;
        // Skipped when the view was never created.
        if (text != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputManager = (InputMethodManager) text.getContext().getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(dialog.editText.getWindowToken(), 0);
        }
    }
}
