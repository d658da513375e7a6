package com.baidu.searchbox.discovery.novel.view.lastpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The book's last page: the frame its cards are laid into, hidden at the end of its closing
 * animation (HideOnAnimationEndListener).
 */
public class LastPageContentView extends FrameLayout {

    public LastPageContentView(Context context) {
        super(context);
    }

    public LastPageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
