/*
 * Runnable that carries one text snapshot from CommentTextWatcher and refreshes the dialog's word
 * counter with it.
 */
package app.novel.comment.dialog;

public class UpdateCountTask implements Runnable {

    public final CommentTextWatcher watcher;
    public final CharSequence text;

    public UpdateCountTask(CommentTextWatcher watcher, CharSequence text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public void run() {
        CommentInputDialog.refreshWordCount(watcher.dialog, text);
    }
}
