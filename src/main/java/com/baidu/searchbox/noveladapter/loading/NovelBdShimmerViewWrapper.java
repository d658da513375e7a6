package com.baidu.searchbox.noveladapter.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Loading placeholder: grey bars that pulse while the real content loads. setType chooses the
 * shape: type 1 draws list rows (one bar per row), any other type a single block.
 */
public class NovelBdShimmerViewWrapper extends LinearLayout {
    private static final int LIST_ROWS = 8;

    private ObjectAnimator animator;

    public NovelBdShimmerViewWrapper(Context context) {
        this(context, null);
    }

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setType(0);
    }

    public void setType(int type) {
        removeAllViews();
        int rows = type == 1 ? LIST_ROWS : 1;
        int rowHeight = (int) (getResources().getDisplayMetrics().density * (type == 1 ? 16 : 120));
        int gap = rowHeight / 2;
        for (int i = 0; i < rows; i++) {
            View bar = new View(getContext());
            bar.setBackgroundColor(Color.rgb(0xE6, 0xE6, 0xE6));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
            params.setMargins(gap, gap, gap, 0);
            addView(bar, params);
        }
    }

    /** Starts the pulse; a running pulse goes on as it is. */
    public void startShimmer() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops the pulse and shows the bars fully opaque again. */
    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
        }
        setAlpha(1f);
    }
}
