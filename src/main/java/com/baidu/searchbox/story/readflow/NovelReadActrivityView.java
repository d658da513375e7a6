package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The reading-time activity's entry on the reader: a tap on it goes to its action listener
 * (CouponClickListener opens the coupon page).
 */
public class NovelReadActrivityView extends FrameLayout {

    public interface OnActionClickListener {
        void onActionClick();
    }

    public OnActionClickListener actionClickListener;

    public NovelReadActrivityView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (actionClickListener != null) {
                actionClickListener.onActionClick();
            }
        });
    }
}
