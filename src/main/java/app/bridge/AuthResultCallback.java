package app.bridge;

/**
 * Told how the user answered an authorization or confirmation.
 */
public interface AuthResultCallback {
}
