/*
 * Dims a pressed view to 0.2 alpha and restores it afterwards; returning false leaves the touch to
 * the view's own click handling.
 */
package app.ui.toast;

import android.view.MotionEvent;
import android.view.View;

public final class ToastTouchAlphaListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha((float) 0.2);
                return false;
            // Moves keep the dimmed alpha; every action other than down and move restores full
            // opacity.
            case MotionEvent.ACTION_MOVE:
                return false;
        }
        v.setAlpha(1);
        return false;
    }
}
