/*
 * Action that, when executed, looks up the ServiceKey service from the application's service
 * registry and releases it.
 */
package app.activity.exit;

import app.activity.proxy.AppBrandApplication;
import app.bridge.Action;
import app.core.bridge.ServiceKey;

public final class ServiceReleaser implements Action {

    @Override
    public void execute() {
        final AppBrandApplication host = AppBrandApplication.getInstance();
        ServiceKey key = host.getServices().get(ServiceKey.class);
        key.release();
    }
}
