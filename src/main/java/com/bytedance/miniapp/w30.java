package com.bytedance.miniapp;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The popup panel the mini-program page shows above its content (made by the host's panel
 * host, or by b_2 when the host has none).
 */
public class w30 extends PopupWindow {

    public w30(Context context) {
        super(new FrameLayout(context), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Builds the default panel for a context.
     */
    public static class b_2 {
        public final Context context;

        public b_2(Context context) {
            this.context = context;
        }

        public w30 췌() {
            return new w30(context);
        }
    }
}
