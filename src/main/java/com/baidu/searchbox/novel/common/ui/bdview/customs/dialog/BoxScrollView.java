/*
 * Limits a scroll view's height to the smallest of an optional maximum, its incoming height spec,
 * its first child's height and a limit based on the screen. The limit subtracts title, button-row
 * and margin heights from the screen size. Width is likewise shrunk to the first child's width.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.novelaarmerge.R;

public class BoxScrollView extends ScrollView {
    /**
     * Zero or less, including the default -1, means no maximum.
     */
    public int maxHeight;

    public BoxScrollView(Context context) {
        super(context);
        maxHeight = -1;
    }

    public BoxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = -1;
    }

    public BoxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxHeight = -1;
    }

    /**
     * In landscape the display width is used instead of the height. For example, 1920 px with a
     * margin of 30, a title of 150 and buttons of 120 gives 1920 - 60 - 150 - 120 = 1590.
     */
    private int getLimitHeight() {
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            height = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_message_margin_bottom) * 2;
        //首先，要去掉标题的高度
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_title_height);
        //再去掉下面按钮的高度
        height -= getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);

        return height;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (maxHeight > 0) {
            specHeight = Math.min(specHeight, maxHeight);
        }

        // Children are measured with the original specs, and then getChildAt(0) is read, so the
        // view must hold a child before it is measured.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = getChildAt(0).getMeasuredHeight();
        int width = getChildAt(0).getMeasuredWidth();
        // A zero child size leaves the spec value as it is. For example, spec 2000 and maxHeight
        // 800 give 800, a child of 500 gives 500, and 500 stays under a limit of 1590.
        if (height > 0) {
            specHeight = Math.min(height, specHeight);
        }
        if (width > 0) {
            specWidth = Math.min(width, specWidth);
        }
        if (getLimitHeight() < specHeight) {
            specHeight = getLimitHeight();
        }
        setMeasuredDimension(specWidth, specHeight);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
