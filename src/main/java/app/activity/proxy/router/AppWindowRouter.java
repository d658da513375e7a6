package app.activity.proxy.router;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tt.miniapp.base.ui.viewwindow.ViewWindowDragRightLayout;
import com.tt.miniapp.base.ui.viewwindow.WindowRouter;
import com.tt.miniapp.page.AppbrandViewWindowBase;

import java.util.ArrayList;

/**
 * The root of the mini program's page windows: a stack in one view, where only the top window is
 * shown. A window dragged away from the edge closes itself here (ViewWindow.attachRoot).
 */
public class AppWindowRouter extends WindowRouter<AppbrandViewWindowBase> {
    public final ViewWindowDragRightLayout windowView;
    public final ArrayList<AppbrandViewWindowBase> windows = new ArrayList<>();

    public AppWindowRouter(Activity activity) {
        super(activity);
        windowView = new ViewWindowDragRightLayout(activity);
    }

    public ViewWindowDragRightLayout getDragLayout() {
        return windowView;
    }

    public View getWindowView() {
        return windowView;
    }

    public AppbrandViewWindowBase getTopViewWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /**
     * Puts the window on top with its parameters; the window beneath is hidden. A window with one
     * beneath it can be dragged away.
     */
    public void addWindow(AppbrandViewWindowBase window, Bundle params) {
        AppbrandViewWindowBase beneath = getTopViewWindow();
        window.setParams(params);
        window.attachRoot(this);
        window.setDragEnable(beneath != null);
        windows.add(window);
        windowView.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window.onCreate();
        window.show(0);
        if (beneath != null) {
            beneath.hide(0);
            beneath.setVisibility(View.GONE);
        }
    }

    /** Takes the window off the stack; when it was on top, the one beneath is shown again. */
    public void closeViewWindow(AppbrandViewWindowBase window) {
        boolean wasTop = window == getTopViewWindow();
        if (!windows.remove(window)) {
            return;
        }
        window.hide(0);
        window.onDestroy();
        window.release();
        windowView.removeView(window);
        AppbrandViewWindowBase top = getTopViewWindow();
        if (wasTop && top != null) {
            top.setVisibility(View.VISIBLE);
            top.show(0);
        }
    }

    /** The window beneath shows while the top one is dragged over it. */
    @Override
    public void onDragStarted(AppbrandViewWindowBase window) {
        AppbrandViewWindowBase beneath = getWindowBeneath(window);
        if (beneath != null) {
            beneath.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDragCanceled(AppbrandViewWindowBase window) {
        AppbrandViewWindowBase beneath = getWindowBeneath(window);
        if (beneath != null) {
            beneath.setVisibility(View.GONE);
        }
    }

    private AppbrandViewWindowBase getWindowBeneath(AppbrandViewWindowBase window) {
        int index = windows.indexOf(window);
        return index > 0 ? windows.get(index - 1) : null;
    }
}
