/*
 * Computes the scroll delta for a web view root when the keyboard opens. When a scroll is already
 * pending, it moves by the change in keyboard offset through applyScrollMode; otherwise it scrolls
 * by any shortfall between the view's available offset and the keyboard offset.
 */
package com.bytedance.miniapp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class DefaultWebViewScroller extends WebViewScroller {

    public DefaultWebViewScroller(Context context) {
        super(context);
    }

    @Override
    public int computeScrollDelta(View rootView, Rect r) {

        if (scrollCallback != null) {
            scrollCallback.onFailure();
        }
        int scrollDelta = 0;
        if (pendingScroll != 0) {
            scrollDelta = applyScrollMode(rootView, r, 0);
        } else {
            int currentKeypadOffset = computeOffset(rootView, r.bottom - r.top);
            // Only a negative delta comes out. For example, an offset of 300 against a keyboard
            // offset of 500 gives -200, which is added to pendingScroll so consumePendingScroll
            // can undo it.
            if (currentKeypadOffset < keyboardOffset) {
                scrollDelta = currentKeypadOffset - keyboardOffset;
                pendingScroll += scrollDelta;
            }
        }
        return scrollDelta;
    }
}
