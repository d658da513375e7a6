package app.bridge;

/**
 * Told how the user answered an authorization or confirmation.
 */
public interface AuthResultCallback {
    /** Told that the confirmation could not be asked: a code and a message. */
    void onFailure(int code, String message);
}
