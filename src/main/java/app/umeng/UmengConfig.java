/*
 * Build constants for the analytics module: package name, build type and debug flag.
 */
package app.umeng;

public final class UmengConfig {
 
public final static String PACKAGE_NAME = "com.to.umeng";
public final static String BUILD_TYPE = "release";
public final static boolean DEBUG = false;
 
 
}
