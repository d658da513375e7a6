/*
 * Frame layout for the pay panel's content, whose height is read and written through its layout
 * params as a viewHeight accessor pair.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PayContentView extends FrameLayout {

    public PayContentView(Context context) {
        this(context, null);
    }

    public PayContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getViewHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs layout params to be present, so the view must already have a parent or explicit
        // params.
        return layoutParams.height;
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        // Changing the params field alone does not re-measure the view; requestLayout makes the
        // new height take effect.
        requestLayout();
    }
}
