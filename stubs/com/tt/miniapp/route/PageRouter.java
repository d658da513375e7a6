package com.tt.miniapp.route;

import com.tt.miniapphost.AppbrandContext;

import app.activity.proxy.router.AppWindowRouter;
import com.tt.miniapp.page.AppbrandViewWindowBase;

/**
 * Stand-in for the mini-program engine's page router (not rebuilt): it keeps the window root that
 * the program's page windows stack on, made for the activity in front when first asked for.
 */
public class PageRouter {
    private AppWindowRouter viewWindowRoot;

    public synchronized AppWindowRouter getViewWindowRoot() {
        if (viewWindowRoot == null) {
            viewWindowRoot = new AppWindowRouter(AppbrandContext.getInst().getCurrentActivity());
        }
        return viewWindowRoot;
    }

    /** Closes the page window on top. */
    public synchronized void closePage() {
        AppbrandViewWindowBase top = viewWindowRoot != null ? viewWindowRoot.getTopViewWindow() : null;
        if (top != null) {
            viewWindowRoot.closeViewWindow(top);
        }
    }
}
