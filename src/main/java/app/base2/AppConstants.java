package app.base2;

public class AppConstants {
    /**
     * Shared log tag passed first to Logger calls.
     */
    public static final String TAG = "ToSdk";

    /**
     * Start of the SDK's own folder names, as in StoragePaths' download folder.
     */
    public static final String NAME_PREFIX = "tosdk";
}
