/*
 * Holds fixed build constants as compile-time values: a release build with debugging off, version
 * code 1, version name 1.0 and an empty flavor.
 */
package app.config3;

public final class AppConfig {
    public static final String VERSION_NAME = "1.0";
    public static final String LIBRARY_PACKAGE_NAME = "com.to.lib_tosdk";
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.to.lib_tosdk";
    public static final int VERSION_CODE = 1;
}
