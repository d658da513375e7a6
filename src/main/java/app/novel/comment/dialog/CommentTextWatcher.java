/*
 * Text watcher for the comment input. On each change it posts, with no delay, an UpdateCountTask
 * through CursorCloser carrying the new text, so the counter refreshes from that task rather than
 * inside the callback.
 */
package app.novel.comment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.util.CursorCloser;

public class CommentTextWatcher implements TextWatcher {

    public final CommentInputDialog dialog;

    public CommentTextWatcher(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // intentionally blank
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CursorCloser.post(new UpdateCountTask(this, charSequence), 0L);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // intentionally blank
    }
}
