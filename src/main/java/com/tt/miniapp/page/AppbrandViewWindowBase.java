package com.tt.miniapp.page;

import android.content.Context;

import com.tt.miniapp.base.ui.viewwindow.ViewWindow;

/**
 * A page window of the mini program, stacked by the app's window root.
 */
public abstract class AppbrandViewWindowBase extends ViewWindow {

    public AppbrandViewWindowBase(Context context) {
        super(context);
    }

    /**
     * The page became the top window by the given route ("navigateBack" when the window above it
     * was closed).
     */
    public abstract void onNavigate(String openType);
}
