package app.coin;

public final class BuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String BUILD_TYPE = "releaseNoMinify";
  public static final String TOOL_NAME = "cleaner";
  public static final String WITHDRAW_PACKAGE = "com.to.withdraw";
}
