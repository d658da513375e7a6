/*
 * Holds fixed build settings for a library module: a release build with debug off, no flavor,
 * version code 1 and version name 1.1.
 */
package app.binding;

public final class GroupedAdapterConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.donkingliang.groupedadapter";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
}
