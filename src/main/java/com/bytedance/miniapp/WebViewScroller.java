/*
 * Base class for working out how far a web view scrolls when the keyboard opens. calculateScroll
 * stores the keypad height as keyboardOffset, asks the subclass for a delta, then saves
 * keyboardOffset as lastKeyboardOffset. Deltas build up in pendingScroll, which
 * consumePendingScroll returns negated and then clears so the caller can undo the scroll.
 */
package com.bytedance.miniapp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tt.miniapp.view.webcore.AbsoluteLayout;

import app.bridge.Callback2;
import app.host.core.util.DisplayUtil;
import app.host.proxy.view.input.AdListener;

public abstract class WebViewScroller {

    public Context context;

    public int pendingScroll = 0;

    public int consumePendingScroll() {
        int consumeScroll = -pendingScroll;
        pendingScroll = 0;
        return consumeScroll;
    }

    public int keyboardOffset;
    public int lastKeyboardOffset;

    /**
     * rootView's layout params must be AbsoluteLayout.LayoutParams. The result is screen height
     * minus the view's top in the window minus the part of the view below the rect. For example,
     * with screen 2000, top 1200, height 400, rect height 1500 and y 1200, the distance is 300,
     * which lies within 400, so the result is 500.
     */
    public int computeOffset(View rootView, int rectHeight) {

        if (rootView == null)
            return 0;
        AbsoluteLayout.LayoutParams rootLayoutParams = (AbsoluteLayout.LayoutParams) rootView.getLayoutParams();

        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        int beginY = location[1];
        int marginBottom = rootLayoutParams.height > 0 ? rootLayoutParams.height : rootView.getMeasuredHeight();
        // AdListener views supply their input height, which replaces the layout or measured
        // height.
        if (rootView instanceof AdListener) {
            marginBottom = ((AdListener) rootView).getInputHeight();
        }
        int miniAppTopDistance = rectHeight - rootLayoutParams.y;
        // rectHeight minus y is used when it lies within [0, marginBottom]; otherwise the full
        // marginBottom is used.
        int miniAppBottomDistance = miniAppTopDistance >= 0 && miniAppTopDistance <= marginBottom ? miniAppTopDistance : marginBottom;
        int scrollHeight = DisplayUtil.getScreenHeight(context) - beginY - miniAppBottomDistance;
        return scrollHeight;
    }

    public Callback2 scrollCallback;

    public WebViewScroller(Context context) {
        this.context = context;
    }

    public abstract int computeScrollDelta(View rootView, Rect r);

    public int calculateScroll(View rootView, int keypadHeight, Rect r) {
        keyboardOffset = keypadHeight;
        int scrollDelta = computeScrollDelta(rootView, r);
        lastKeyboardOffset = keyboardOffset;
        return scrollDelta;
    }

    /**
     * Mode 0 moves by the change since the previous keypad offset. Mode 1 recomputes from the
     * layout, as the subclasses do. Any other mode adds 0. With nothing pending, it returns 0 and
     * changes no state.
     */
    public int applyScrollMode(View rootView, Rect r, int scrollToBottom) {
        if (pendingScroll == 0) {
            return 0;
        }
        int scrollDelta = 0;
        switch (scrollToBottom) {
            case 0: {
                scrollDelta = lastKeyboardOffset - keyboardOffset;
                break;
            }
            case 1: {
                int currentKeypadOffset = computeOffset(rootView, r.bottom - r.top);
                scrollDelta = currentKeypadOffset - keyboardOffset;
                break;
            }
            default:
                break;
        }

        pendingScroll += scrollDelta;
        return scrollDelta;
    }

    public void addPendingScroll(int extraScroll) {
        pendingScroll += extraScroll;
    }

    public void setScrollCallback(Callback2 scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
