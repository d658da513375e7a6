/*
 * Notifies the caller that a platform login was cancelled.
 */
package app.sdk.login.api;

public interface CancelCallback {
    void onCancel();
}
