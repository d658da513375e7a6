package app.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout the user slides aside to close its page: the slide's state (0 at rest), set again once
 * a slide has settled (DeferredCall).
 */
public class SlidingLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;

    public int state = STATE_IDLE;

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateState(int state) {
        this.state = state;
    }
}
