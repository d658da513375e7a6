/*
 * A NestedScrollView that checks its scroll position before dispatching each touch event. It lets
 * its parent intercept the gesture only while scrolled to the very top, and blocks interception
 * anywhere below.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class ScrollDragView extends NestedScrollView {
    public ScrollDragView(Context context) {
        super(context);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // the parent may intercept touches only while scrolled to the top
        if (getScrollY() == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Normal scrolling and child dispatch then run unchanged.
        return super.dispatchTouchEvent(e);
    }
}
