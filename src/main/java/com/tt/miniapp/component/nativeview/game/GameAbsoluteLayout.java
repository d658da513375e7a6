/*
 * Lays out children at absolute positions inside a FrameLayout: AbsoluteLayoutParams turns a
 * left/top pair into leftMargin and topMargin, with width and height passed through.
 */
package com.tt.miniapp.component.nativeview.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GameAbsoluteLayout extends FrameLayout {
    public GameAbsoluteLayout(@NonNull Context context) {
        super(context);
    }

    public GameAbsoluteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAbsoluteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class AbsoluteLayoutParams extends FrameLayout.LayoutParams {
        /**
         * Child offsets are stored as margins, which FrameLayout measures from its own top-left
         * corner.
         */
        public void setLeftTopMargins(int l, int t) {
            leftMargin = l;
            topMargin = t;
        }

        public AbsoluteLayoutParams(int w, int h, int left, int top) {
            super(w, h);
            setLeftTopMargins(left, top);
        }
    }
}
