/*
 * Holds fixed build settings for a library module: a release build with debug off, no flavor,
 * version code 1 and version name 1.0.0.
 */
package app.config.waveview;

public final class WaveViewConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.gelitenight.waveview.library";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
