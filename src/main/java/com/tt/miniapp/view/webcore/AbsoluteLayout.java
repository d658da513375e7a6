package com.tt.miniapp.view.webcore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a page's web view that native components are placed on, each at an absolute
 * offset given by its Params.
 */
public class AbsoluteLayout extends FrameLayout {

    public AbsoluteLayout(Context context) {
        super(context);
    }

    /** How far the page under the layer is scrolled. */
    public int getCurScrollX() {
        return getScrollX();
    }

    public int getCurScrollY() {
        return getScrollY();
    }

    public static class Params extends FrameLayout.LayoutParams {
        public final int childLeft;
        public final int childTop;

        public Params(int width, int height, int left, int top) {
            super(width, height);
            childLeft = left;
            childTop = top;
            leftMargin = left;
            topMargin = top;
        }
    }

    /**
     * A native component's place on the layer; WebViewScroller measures the keyboard offset from y.
     * fullScreen: the component covers the layer (OrientationLayoutListener).
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean fullScreen;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
