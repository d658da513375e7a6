package app.novel.comment.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public class EnterKeyListener implements TextView.OnEditorActionListener {

    public EnterKeyListener(CommentInputDialog dialog) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Consumes only Enter key events. Soft-keyboard actions arrive with a null event
        // and pass through.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
