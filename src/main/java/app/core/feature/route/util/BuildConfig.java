package app.core.feature.route.util;

/**
 * Build switches of the scheme dispatchers.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
