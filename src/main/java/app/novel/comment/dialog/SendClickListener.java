/*
 * Sends the dialog's input text to its CommentSubmitter when the send button is clicked while
 * enabled.
 */
package app.novel.comment.dialog;

import android.view.View;

import app.novel.comment.submit.CommentSubmitter;
import lib.stats.tracker.click.ClickTracker;

public class SendClickListener implements View.OnClickListener {
    public final CommentInputDialog holder;

    public SendClickListener(CommentInputDialog dialog) {
        this.holder = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked even when the button is disabled or no submitter is set. The text
        // is trimmed and submitted with retry false.
        ClickTracker.track(v);
        if (holder.sendButton.isEnabled()) {
            CommentSubmitter submitter = holder.settings;
            if (submitter != null) {
                submitter.submit(holder.editText.getText().toString().trim(), false);
            }
        }
    }
}
