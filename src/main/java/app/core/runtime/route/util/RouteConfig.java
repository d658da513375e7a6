package app.core.runtime.route.util;

/**
 * Build switches of the router.
 */
public class RouteConfig {
    public static final boolean DEBUG = false;
}
