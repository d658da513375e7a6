package com.tt.miniapp.view.webcore;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer over a page's web view that native components are placed on, each at an absolute
 * offset given by its Params.
 */
public class AbsoluteLayout extends FrameLayout {

    public AbsoluteLayout(Context context) {
        super(context);
    }

    public static class Params extends FrameLayout.LayoutParams {
        public Params(int width, int height, int left, int top) {
            super(width, height);
            leftMargin = left;
            topMargin = top;
        }
    }
}
