/*
 * Hides the content of the top home-page window while it is still loading and visible, and shows
 * it again later. The hiddenByUs flag links the two calls. restoreHomePage acts only after
 * hideHomePage actually hid the content.
 */
package app.bridge;

import com.tt.miniapp.page.AppbrandHomePageViewWindow;
import com.tt.miniapp.page.AppbrandViewWindowBase;
import com.tt.miniapp.route.PageRouter;

import app.activity.proxy.AppBrandApplication;
import app.base.BaseComponent;

public class HomePageVisibility extends ComponentBase {
    public boolean hiddenByUs;

    public HomePageVisibility(BaseComponent component) {
        super(component);
    }

    @Override
    public void hideHomePage() {
        PageRouter router = AppBrandApplication.getInstance().getService(PageRouter.class);
        AppbrandViewWindowBase base = router.getViewWindowRoot().getTopViewWindow();
        if (!(base instanceof AppbrandHomePageViewWindow)) {
            return;
        }
        AppbrandHomePageViewWindow homePage = (AppbrandHomePageViewWindow) base;
        if (!homePage.isLoading() || !homePage.isActivityVisible()) {
            return;
        }

        homePage.setContentVisible(false, false);
        hiddenByUs = true;
    }

    @Override
    public void restoreHomePage() {
        if (!hiddenByUs) {
            return;
        }
        // The flag is cleared before the window checks. If the top window changed or stopped
        // loading, the content is left as is and a second restore does nothing.
        hiddenByUs = false;

        PageRouter router = AppBrandApplication.getInstance().getService(PageRouter.class);
        AppbrandViewWindowBase base = router.getViewWindowRoot().getTopViewWindow();
        if (!(base instanceof AppbrandHomePageViewWindow)) {
            return;
        }
        AppbrandHomePageViewWindow homePage = (AppbrandHomePageViewWindow) base;
        if (homePage.isLoading() && homePage.isActivityVisible()) {
            homePage.setContentVisible(true, false);
        }
    }
}
