/*
 * Reports authorization failure with one string, or success with two.
 */
package app.sdk.login.callback;

public interface AuthCallback {

    void onFail(java.lang.String e);

    void onSuccess(java.lang.String str, java.lang.String str2);
}
