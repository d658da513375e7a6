/*
 * Reports whether a login action finished or was cancelled, with no data either way.
 */
package app.sdk.login.callback;

public interface ActionCallback {
    void onCancel();

    void onSuccess();
}
