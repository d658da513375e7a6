/*
 * Build constants fixed at compile time: package name, build type, debug flag, version code and
 * name.
 */
package app.base2;

public final class AppConfig {
 
public final static String PACKAGE_NAME = "com.to.base";
public final static String BUILD_TYPE = "release";
public final static boolean DEBUG = false;
public final static int VERSION_CODE = 431;
public final static String VERSION_NAME = "cleaner_4.3.1_6450";
 
}
