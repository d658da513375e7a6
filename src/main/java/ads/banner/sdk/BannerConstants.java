/*
 * Holds fixed SDK values: version "1.0", format version 1, a release build type with debugging
 * turned off, and a banner package name that a deprecated legacy constant repeats.
 */
package ads.banner.sdk;

/**
 * Constants for banner SDK.
 */
public final class BannerConstants {

    public static final String VERSION = "1.0";

    public static final int FORMAT_VERSION = 1;

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_ENABLED = false;

    public static final String BANNER_PACKAGE = "com.anythink.banner";

    @Deprecated
    public static final String LEGACY_BANNER_PACKAGE = "com.anythink.banner";

    public static final String EMPTY_STRING = "";
}
