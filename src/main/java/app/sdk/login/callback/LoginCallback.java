/*
 * Reports login failure with a code and a message, or success either as a code and message or as
 * user info.
 */
package app.sdk.login.callback;

import app.sdk.login.model.UserInfo2;

public interface LoginCallback {

    void onFail(String code, String message);

    void onSuccess(String code, String message);

    void onSuccess(UserInfo2 bdpUserInfo);
}
