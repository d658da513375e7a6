package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.core.base.locator.impl.ServiceLocator;

/**
 * Hands a URL from a program's page to the host's schema router, on the activity in front.
 */
public final class UrlDispatcher {
    private UrlDispatcher() {
    }

    public static void dispatch(String url) {
        RouterService router = ServiceLocator.getInstance().getService(RouterService.class);
        if (router != null) {
            router.openSchema(AppbrandContext.getInst().getCurrentActivity(), url);
        }
    }
}
