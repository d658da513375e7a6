/*
 * Task posted from onResume that makes the hidden root visible.
 */
package app.novel.comment.dialog;

import android.view.View;

import app.novel.comment.submit.LoginState;

public class ShowDialogViewsTask implements Runnable {

    public final CommentInputDialog dialog;

    public ShowDialogViewsTask(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.rootLayout.setVisibility(View.VISIBLE);
        // When the shared isLoggedIn flag is true, the input and the emotion button are disabled.
        if (LoginState.isLoggedIn) {
            dialog.editText.setEnabled(false);
            dialog.emotionButton.setEnabled(false);
        }
    }
}
