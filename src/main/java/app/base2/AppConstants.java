package app.base2;

public class AppConstants {
    /**
     * Shared log tag passed first to Logger calls.
     */
    public static final String TAG = "ToSdk";
}
