/*
 * Binds two implementations into the shared ServiceLocator manager, keyed by interface class:
 * EmptyComponent for AppSettingsProvider, DefaultApiHandler for AppApiProvider.
 */
package app.bridge;

import app.appinfo.AppApiProvider;
import app.appinfo.AppSettingsProvider;
import app.core.base.locator.impl.ServiceLocator;

public class ApiRegistry2 {
    public static void registerHandlers() {
        ServiceLocator.getManager().register(AppSettingsProvider.class, new EmptyComponent());
        ServiceLocator.getManager().register(AppApiProvider.class, new DefaultApiHandler());
    }
}
