package com.baidu.searchbox.appframework;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app framework's screens: whether it styles the status bar itself (immersion), and
 * the window state its pages ask about.
 */
public class BaseActivity extends FragmentActivity {
    /** Whether this activity styles the status bar itself; a page that lays out under it turns it off. */
    public boolean immersionEnabled = true;

    public void setImmersionEnabled(boolean enabled) {
        this.immersionEnabled = enabled;
    }

    /**
     * Android 8.0 lets only opaque full-screen activities request an orientation, so the window
     * is made opaque first.
     */
    public void prepareOrientationChange() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** True when the content is laid out under the status bar. */
    public boolean isFullscreenLayout() {
        return (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
