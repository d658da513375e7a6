package com.baidu.searchbox.appframework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.slide.Slidable;
import novelsdk.core.app.dialog.BaseDialog2;

/**
 * Base of the app framework's screens: whether it styles the status bar itself (immersion), the
 * open and close transitions, swipe-right-to-close, and the window state its pages ask about.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Transition for the next BaseActivity that is created (enter in/out, exit in/out); -1 while
     * none is pending. It is used once, then forgotten.
     */
    public static int nextEnterIn = -1;
    public static int nextEnterOut = -1;
    public static int nextExitIn = -1;
    public static int nextExitOut = -1;

    public static void setNextPendingTransition(int enterIn, int enterOut, int exitIn, int exitOut) {
        nextEnterIn = enterIn;
        nextEnterOut = enterOut;
        nextExitIn = exitIn;
        nextExitOut = exitOut;
    }

    /** Whether this activity styles the status bar itself; a page that lays out under it turns it off. */
    public boolean immersionEnabled = true;
    /** The status-bar helper that applyImmersion uses; made on first use. */
    public BaseDialog2 immersionHelper;
    /** Whether a swipe from the left edge closes the activity. */
    public boolean slidingEnabled;
    /** Asked before a swipe closes the activity; null lets every swipe through. */
    public Slidable slideInterceptor;
    /** Transition resources of this activity; 0 means the system's. */
    public int enterIn;
    public int enterOut;
    public int exitIn;
    public int exitOut;

    /** The toolbar's items and config that ToolbarUtils binds to this screen. */
    public Object barItems;
    public Object barConfig;

    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (nextEnterIn != -1) {
            setPendingTransition(nextEnterIn, nextEnterOut, nextExitIn, nextExitOut);
            nextEnterIn = nextEnterOut = nextExitIn = nextExitOut = -1;
        }
        super.onCreate(savedInstanceState);
        if (enterIn != 0 || enterOut != 0) {
            overridePendingTransition(enterIn, enterOut);
        }
        if (immersionEnabled) {
            applyImmersion();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (exitIn != 0 || exitOut != 0) {
            overridePendingTransition(exitIn, exitOut);
        }
    }

    public void setPendingTransition(int enterIn, int enterOut, int exitIn, int exitOut) {
        this.enterIn = enterIn;
        this.enterOut = enterOut;
        this.exitIn = exitIn;
        this.exitOut = exitOut;
    }

    public void setImmersionEnabled(boolean enabled) {
        this.immersionEnabled = enabled;
    }

    public boolean isImmersionEnabled() {
        return immersionEnabled;
    }

    /** Applies the status-bar helper's day setting to the window. */
    public void applyImmersion() {
        if (immersionHelper == null) {
            immersionHelper = new BaseDialog2(this);
        }
        immersionHelper.show();
    }

    public void setEnableSliding(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public void configureSliding(boolean enabled, Slidable interceptor) {
        this.slidingEnabled = enabled;
        this.slideInterceptor = interceptor;
    }

    /**
     * Android 8.0 lets only opaque full-screen activities request an orientation, so the window
     * is made opaque first.
     */
    public void prepareOrientationChange() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Lets the activity below show through this one's window. */
    public void applyTransparentWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return this;
    }

    public Object getBarItems() {
        return barItems;
    }

    public Object bindBarItem(Object items) {
        barItems = items;
        return barItems;
    }

    public Object getBarConfig() {
        return barConfig;
    }

    public Object bindBarConfig(Object config) {
        barConfig = config;
        return barConfig;
    }

    /** True when the content is laid out under the status bar. */
    public boolean isFullscreenLayout() {
        return (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /**
     * While sliding is on, a move that starts within the left 5% of the window and ends past its
     * middle closes the activity, unless the interceptor says the page may not slide.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (slidingEnabled) {
            int width = getWindow().getDecorView().getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = event.getX() <= width * 0.05f ? event.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0 && width > 0 && event.getX() > width / 2f
                            && (slideInterceptor == null || slideInterceptor.isSlidable(event))) {
                        swipeStartX = -1;
                        finish();
                        return true;
                    }
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
