package app.sdk.login.callback;

import app.sdk.login.model.UserInfo2;

/**
 * The two onSuccess overloads make three abstract methods, so this cannot be a lambda.
 */
public interface LoginCallback {

    void onFail(String str, String str2);

    void onSuccess(String str, String str2);

    void onSuccess(UserInfo2 bdpUserInfo);
}
