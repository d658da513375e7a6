package com.tt.miniapp.page;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the mini-program engine's home page window (the engine is not rebuilt): the first
 * page window of a program. It counts as loading until it is first shown, and hiding its content
 * hides the window's view.
 */
public class AppbrandHomePageViewWindow extends AppbrandViewWindowBase {

    public AppbrandHomePageViewWindow(Context context) {
        super(context);
    }

    public boolean isLoading() {
        return !isWindowShown();
    }

    public boolean isActivityVisible() {
        Activity activity = getActivity();
        return activity != null && activity.hasWindowFocus();
    }

    public void setContentVisible(boolean visible, boolean animated) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onNavigate(String openType) {
    }
}
