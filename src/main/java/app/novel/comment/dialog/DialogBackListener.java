/*
 * Back listener for the edit text that keeps a reference to its dialog; it adds no methods of its
 * own.
 */
package app.novel.comment.dialog;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;

public class DialogBackListener implements NovelCommentEditText.BackListener {

    public final CommentInputDialog dialog;

    public DialogBackListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }
}
