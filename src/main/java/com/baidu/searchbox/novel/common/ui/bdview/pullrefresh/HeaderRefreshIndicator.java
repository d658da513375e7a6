package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The tip shown in the header when a refresh ends (such as "n books updated"), with an icon before the text.
 */
public class HeaderRefreshIndicator extends TextView {
    public HeaderRefreshIndicator(Context context) {
        this(context, null);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Puts drawable before the text, padding px away, sized width x height px. */
    public void setIndicatorDrawable(Drawable drawable, int padding, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(padding);
    }
}
