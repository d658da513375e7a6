package app.host.proxy.exit;

import app.bridge.RouterService;
import app.core.base.locator.impl.ServiceLocator;
import app.host.core.AppActivity2;

/**
 * Leaves the program's page for a host page: openUrl hands the schema to the host's router (a
 * "webview" schema opens the web page). The extras (title, callback id) are not used by the router.
 */
public final class ExitHelper {

    private ExitHelper() {
    }

    public static boolean openUrl(AppActivity2 activity, String schema, String title, String extra) {
        return ServiceLocator.getInstance().getService(RouterService.class).openSchema(activity, schema);
    }
}
