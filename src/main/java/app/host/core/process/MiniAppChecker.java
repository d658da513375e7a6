package app.host.core.process;

import app.activity.proxy.AppBrandApplication;

/**
 * Whether this process runs a mini program now: the programs run in the app's own process, so it
 * does while one's app info is set.
 */
public final class MiniAppChecker {

    private MiniAppChecker() {
    }

    public static boolean isMiniAppProcess() {
        return AppBrandApplication.getInstance().getAppInfo() != null;
    }
}
