package com.bytedance.bdp.appbase.uicomponents.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A mini program's title bar title with its loading progress beside it: the title keeps to one
 * line, cut with an ellipsis; shiftTitle moves it sideways (TitleCenterRunnable centres a cut title).
 */
public class TitleBarProgressView extends LinearLayout {
    public final ProgressBar progressBar;
    public final TextView titleView;

    public TitleBarProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public static TextView getTitleView(TitleBarProgressView view) {
        return view.titleView;
    }

    public static void shiftTitle(TitleBarProgressView view, int dx) {
        view.titleView.setTranslationX(dx);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }
}
