/*
 * Task posted from onResume when panelOpen is true; it replaces the emotion button's icon with the
 * keyboard icon.
 */
package app.novel.comment.dialog;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class SwitchToKeyboardTask implements Runnable {


    public final CommentInputDialog dialog;

    public SwitchToKeyboardTask(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // All three views exist only between bindViews and onDismiss, which nulls panelRoot, so a
        // run after dismissal does nothing.
        if (dialog.panelRoot != null && dialog.emotionButton != null && dialog.editText != null) {
            Drawable ic_face = NovelAdUtils.getDrawableById(R.drawable.novel_comment_input_dialog_keyboard);
            dialog.emotionButton.setImageDrawable(ic_face);
            NovelSPSwitchPanelLinearLayout panel = dialog.panelRoot;
            NovelCommentEditText input = dialog.editText;
        }
    }
}
