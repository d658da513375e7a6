package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.content.Context;
import android.util.AttributeSet;

import app.slide.SlidingLayout;

/**
 * The slide-to-close layout of the novel pages: how much of its width a slide may start from
 * (the region factor, 1.0 the whole width), whether the page's window is translucent (the page
 * below shows through while sliding), and the step that makes it so (makeTranslucent), which a
 * page's layout fills in (CustomSlidingPanelLayout).
 */
public class SlidingPaneLayout extends SlidingLayout {
    public double canSlideRegionFactor = 1.0;
    public boolean activityIsTranslucent;

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanSlideRegionFactor(double factor) {
        this.canSlideRegionFactor = factor;
    }

    public void setActivityIsTranslucent(boolean translucent) {
        this.activityIsTranslucent = translucent;
    }

    /** Makes the page's window translucent before a slide; nothing to do for a plain page. */
    public void makeTranslucent() {
    }
}
