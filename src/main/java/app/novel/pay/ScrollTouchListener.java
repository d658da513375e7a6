package app.novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewPopup;

/**
 * Consumes move events and lets all other touch events pass.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    public ScrollTouchListener(PayPreviewPopup payPopupWindow) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
