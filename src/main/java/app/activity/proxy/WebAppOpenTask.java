/*
 * A Runnable that shows a web app inside the tab UI. It builds a web app window for the given app
 * info, enables dragging on the root window router from the context's PageRouter, and adds the
 * window to it. It then makes sure the router's root view sits inside the tab container.
 */
package app.activity.proxy;

import com.tt.miniapp.route.PageRouter;
import com.tt.miniapp.webapp.TTWebAppViewWindow;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.router.AppWindowRouter;
import app.host.core.util.DisplayUtil;

public class WebAppOpenTask implements Runnable {
    public final AppBrandTabUi tabUi;
    public final AppInfoEntity appInfo;

    @Override
    public void run() {
        AppBrandLogger.d("TTAppbrandTabUI", "requestAppInfoSuccess isWebApp");
        TTWebAppViewWindow tTWebAppViewWindow = TTWebAppViewWindow.췌(tabUi.activity, tabUi, appInfo);
        AppWindowRouter rootWindowRouter = tabUi.appContext.췌(PageRouter.class).getViewWindowRoot();
        rootWindowRouter.getDragLayout().setDragEnable(true);
        rootWindowRouter.addWindow(tTWebAppViewWindow, null);
        // Attach the window root to the tab container if it lives elsewhere
        if (rootWindowRouter.getWindowView().getParent() != AppBrandTabUi.getContainer(tabUi)) {
            // Android's addView throws if the view still has a parent, so the view is detached
            // from its current parent before it is added.
            DisplayUtil.removeFromParent(rootWindowRouter.getWindowView());
            AppBrandTabUi.getContainer(tabUi).addView(rootWindowRouter.getWindowView());
        }
    }

    public WebAppOpenTask(AppBrandTabUi tabUi, AppInfoEntity appInfo) {
        this.tabUi = tabUi;
        this.appInfo = appInfo;
    }
}
