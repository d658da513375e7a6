/*
 * Delivers one string on success, or a message on failure.
 */
package app.sdk.login.callback;

public interface StringCallback {
    void onFail(String str);

    void onSuccess(String str);
}
