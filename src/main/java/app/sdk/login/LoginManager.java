/*
 * Manages the user's login: it reads the stored user info, session and ticket, and it starts a
 * login from an Activity. Login, authorize and refreshSession report their outcomes through the
 * callback interfaces passed in rather than through return values.
 */
package app.sdk.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.bridge.PreloadListener;
import app.sdk.login.callback.ActionCallback;
import app.sdk.login.callback.AuthCallback;
import app.sdk.login.callback.LoginCallback;
import app.sdk.login.callback.StringCallback;
import app.sdk.login.model.UserInfo2;

public interface LoginManager extends PreloadListener {

    UserInfo2 getUserInfo();

    String getSessionId();

    String getLoginTicket();

    void login(@NonNull Activity hostActivity, LoginCallback loginCallback);

    void loginWithAction(@NonNull Activity hostActivity, @NonNull ActionCallback actionCallback);

    void authorize(AuthCallback authorizeCallback);

    void refreshSession(StringCallback refreshSessionCallback);
}
