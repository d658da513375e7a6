package app.activity.exit;

/**
 * Device and request helpers of the mini-program runtime.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * The system's HTTP user agent.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
