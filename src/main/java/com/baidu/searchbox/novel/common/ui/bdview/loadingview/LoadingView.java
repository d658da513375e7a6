/*
 * Stacks a default ProgressBar above a message text, both centred; setMsg sets the message from a
 * string resource.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The novel pages' loading indicator: a spinner above a message. hide() and stopLoading() take
 * it off the screen.
 */
public class LoadingView extends LinearLayout {
    public final ProgressBar progressBar;
    public final TextView msgView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        msgView = new TextView(context);
        addView(progressBar);
        addView(msgView);
    }

    public void setMsg(int resId) {
        msgView.setText(resId);
    }

    /**
     * Leaves the spinner's own visibility as it is.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Unlike hide, this also hides the spinner, so making the view visible again later shows only
     * the message until the spinner is shown again.
     */
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }
}
