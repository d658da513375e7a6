/*
 * Places its children in one row after the normal frame layout has run, spreading them evenly from
 * the left edge to the right edge and centering each one vertically.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BackgroundMenuLayout extends FrameLayout {

    public BackgroundMenuLayout(Context context) {
        this(context, null);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        View firstView = getChildAt(0);
        if (firstView == null) {
            return;
        }

        // Every child is placed using the first child's measured size.
        int viewWidth = firstView.getMeasuredWidth();
        int viewHeight = firstView.getMeasuredHeight();
        // The gap between left edges is the width left over after one child, split over the gaps
        // between children. With width 300, child width 60 and five children it is 60, which gives
        // lefts of 0, 60, 120, 180 and 240.
        int space = (r - l - viewWidth) / (childCount - 1);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int offset = i * space;
            int top = (getHeight() - viewHeight) / 2;
            child.layout(offset, top, offset + viewWidth, (getHeight() + viewHeight) / 2);
        }
    }
}
