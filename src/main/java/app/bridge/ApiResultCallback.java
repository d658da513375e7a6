package app.bridge;

/**
 * Hears the host's answer to an API call: its result code (0 for success) and its text.
 */
public interface ApiResultCallback {

    void onResult(int resultCode, String result);
}
