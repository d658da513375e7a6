/*
 * Returns the app's Application, fetching it from the service locator's ApplicationProvider on the
 * first call and reusing the cached reference after that.
 */
package app.base;

import android.app.Application;

import app.sdk.info.ApplicationProvider;
import app.core.base.locator.impl.ServiceLocator;

public class AppContext {
    public static Application application;

    public static Application getApplication() {
        if (application == null) {
            application = ServiceLocator.getInstance()
                    .getService(ApplicationProvider.class).getApplication();
        }
        return application;
    }
}
