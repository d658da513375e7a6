package app.novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewPopup;

/**
 * Consumes move events and lets all other touch events pass.
 */
public class MoveTouchListener implements View.OnTouchListener {
    /**
     * The panel argument is not kept.
     */
    public MoveTouchListener(PayPreviewPopup payPopupWindow) {
    }

    /**
     * Returning true consumes only moves, while down and up reach the
     * view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
