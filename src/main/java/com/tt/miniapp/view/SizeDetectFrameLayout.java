/*
 * On every size change, this works out how much of the root view's height lies below the window's
 * visible frame and treats that as the soft keyboard's height. It keeps that height in
 * keyboardHeight for subclasses. The listener always hears the new height, and after that it hears
 * onKeyboardStateChanged only when the height differs from the last one.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that tells its listener when the window's usable height changes, with the height the
 * soft keyboard takes, and separately when that keyboard height changes.
 */
public class SizeDetectFrameLayout extends FrameLayout {

    private WindowSizeListener windowSizeListener;
    /**
     * Starts at 0, so a first size change with nothing hidden reports no keyboard change.
     */
    protected int keyboardHeight;

    public SizeDetectFrameLayout(Context context) {
        super(context);
    }

    public SizeDetectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowSizeListener(WindowSizeListener listener) {
        this.windowSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        // With root height 2000 and visible bottom 1200 this gives 800; a visible bottom at or
        // past the root height gives 0, never a negative value.
        int height = Math.max(0, screenHeight - visible.bottom);
        boolean keyboardChanged = height != keyboardHeight;
        // Stored even with no listener set, so the next comparison is made against the latest
        // height.
        keyboardHeight = height;
        if (windowSizeListener != null) {
            windowSizeListener.onWindowSizeChanged(height, screenHeight);
            if (keyboardChanged) {
                windowSizeListener.onKeyboardStateChanged(height, screenHeight);
            }
        }
    }

    public interface WindowSizeListener {
        void onWindowSizeChanged(int keyboardHeight, int screenHeight);

        void onKeyboardStateChanged(int keyboardHeight, int screenHeight);
    }
}
