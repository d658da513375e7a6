package com.bytedance.bdp.appbase.uicomponents.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the mini-program engine's title bar title with its loading progress (not rebuilt):
 * a one-line title, ellipsized at the end, that TitleCenterRunnable moves to keep it centred.
 */
public class TitleBarProgressView extends FrameLayout {
    private final TextView titleView;

    public TitleBarProgressView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
    }

    public static TextView getTitleView(TitleBarProgressView view) {
        return view.titleView;
    }

    public static void shiftTitle(TitleBarProgressView view, int dx) {
        view.titleView.setTranslationX(dx);
    }
}
