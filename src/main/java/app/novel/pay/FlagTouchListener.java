/*
 * Blocks touches on a view while the scroll manager's attached flag is set, because returning true
 * from onTouch consumes the event before the view's own handling.
 */
package app.novel.pay;

import android.view.MotionEvent;
import android.view.View;

public class FlagTouchListener implements View.OnTouchListener {

    public final ListViewScrollManager remove;

    public FlagTouchListener(ListViewScrollManager readerActivity) {
        this.remove = readerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.remove.attached;
    }
}
