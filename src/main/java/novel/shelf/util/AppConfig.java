package novel.shelf.util;

/**
 * Flags the novel SDK start sets (NovelSDKApplication.attachBaseContext) and the host's settings.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static boolean debug;
    public static boolean debugEnabled;
    public static boolean beta;

    private AppConfig() {
    }

    /** A host setting (a system property of this key), or the default when it is not set. */
    public static String getValue(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
