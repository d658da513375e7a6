/*
 * Constants read once at class load: app context, debug flag, and a base scheme that is empty when
 * ServiceRegistry.getEmptyHolder() returns null.
 */
package app.route;

import android.content.Context;

import shell.common.kit.app.AppGlobals;
import novel.shelf.util.AppConfig;
import app.host.runtime.ServiceRegistry;

public abstract class SchemeConstants {
    public static final Context APP_CONTEXT = AppGlobals.appContext;
    public static final String BASE_SCHEME = (ServiceRegistry.getEmptyHolder() == null ? "" : "baiduboxapp");
    public static final boolean DEBUG = AppConfig.DEBUG;
}
