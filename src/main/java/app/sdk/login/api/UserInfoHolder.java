/*
 * Provides the LoginApi used for account and session operations.
 */
package app.sdk.login.api;

import app.bridge.PreloadListener;

public interface UserInfoHolder extends PreloadListener {

    LoginApi getUserInfo();
}
