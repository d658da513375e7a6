/*
 * Touch listener on the place-holder area that dismisses the dialog on any touch.
 */
package app.novel.comment.dialog;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {

    public final CommentInputDialog dialog;

    public OutsideTouchListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.dismissDialog();
        // Returns false, so the touch is not consumed and other handlers still see it.
        return false;
    }
}
