/*
 * Computes the keyboard scroll delta in the same way as the default scroller. The difference is
 * that a keyboard offset of exactly 120 is raised by 720 first, and when the rect bottom is not
 * 2208 the success callback is also signalled.
 */
package com.bytedance.miniapp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tt.miniapphost.AppBrandLogger;

public class VivoConcaveWebViewScroller extends WebViewScroller {

    public VivoConcaveWebViewScroller(Context context) {
        super(context);
    }

    /**
     * Takes the same steps as DefaultWebViewScroller.computeScrollDelta and signals onFailure on
     * every call.
     */
    private int applyOffset(View rootView, Rect r) {
        if (scrollCallback != null) {
            scrollCallback.onFailure();
        }
        int scrollDelta = 0;

        if (pendingScroll != 0) {
            scrollDelta = applyScrollMode(rootView, r, 0);
        } else {
            int currentKeypadOffset = computeOffset(rootView, r.bottom - r.top);
            if (currentKeypadOffset < keyboardOffset) {
                scrollDelta = currentKeypadOffset - keyboardOffset;
                pendingScroll += scrollDelta;
            }
        }
        return scrollDelta;
    }

    @Override
    public int computeScrollDelta(View rootView, Rect r) {
        // Worked case: a keypad height of 120 becomes 840, and calculateScroll then records 840 as
        // lastKeyboardOffset. Both branches end in applyOffset. A rect bottom other than 2208
        // signals onSuccess first, and applyOffset then signals onFailure.
        if (keyboardOffset == 120) {
            keyboardOffset += 720;
            AppBrandLogger.d("VivoConcaveWebViewScroller", "rectHeight", r.bottom - r.top);
            if (r.bottom == 2208) {
                return applyOffset(rootView, r);
            } else {
                if (scrollCallback != null) {
                    scrollCallback.onSuccess();
                }
            }
        }
        return applyOffset(rootView, r);
    }
}
