/*
 * Lets the panel be dragged down and closed. Touches go to the children until the finger has moved
 * down past the touch slop from where it went down; from then on the layout takes them and follows
 * the finger. Each offset goes through moveTo, which both moves the layout and tells the listener
 * through onDrag. On release the panel either closes or returns to 0.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the voice player's panel and lets it be dragged down: each move reports the drag offset;
 * a release past a quarter of the height closes the panel, a shorter one puts it back.
 */
public class DragViewLayout extends FrameLayout {

    public interface OnCloseListener {
        void onClose(int dragY, boolean isExit);

        void onDrag(int dragY);
    }

    public OnCloseListener onCloseListener;
    /** The panel is never dragged above this offset. */
    public int topMinValue;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public DragViewLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTopMinValue(int topMinValue) {
        this.topMinValue = topMinValue;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Shows the panel at its resting place. */
    public void show() {
        setVisibility(VISIBLE);
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel counts, since it compares rawY against the down point, so
                // upward moves never start a drag and children keep those touches.
                if (ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy is measured from the down point. With a height of 400, a release at dy 120 passes the
        // threshold of 100 and closes; a release at 90 snaps back.
        int dy = (int) (ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With topMinValue 0, dragging above the start point holds the panel at 0 instead
                // of moving it up.
                moveTo(Math.max(topMinValue, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Without a listener, even a long drag snaps back to 0.
                if (dy > getHeight() / 4 && onCloseListener != null) {
                    onCloseListener.onClose(dy, true);
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int dragY) {
        setTranslationY(dragY);
        if (onCloseListener != null) {
            onCloseListener.onDrag(dragY);
        }
    }
}
