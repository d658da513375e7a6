package com.tt.miniapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

/**
 * The view covering a program while it loads: it shows how far the package has come, and goes
 * away when the program is on screen.
 */
public class LaunchLoadingView extends FrameLayout {

    private final TextView progressView;
    private TimeMeter loadStartTime;
    private Activity activity;

    public LaunchLoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        progressView = new TextView(context);
        progressView.setTextColor(Color.WHITE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setLoadStartTime(TimeMeter loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void updateProgress(int type, int progress) {
        progressView.setText(progress + "%");
    }

    // Hides the view, then runs after.
    public void hide(Runnable after) {
        setVisibility(GONE);
        AppBrandLogger.d("LaunchLoadingView", "hidden after ", TimeMeter.stop(loadStartTime), "ms");
        if (after != null) {
            after.run();
        }
    }
}
