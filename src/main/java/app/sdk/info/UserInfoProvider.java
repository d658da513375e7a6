/*
 * Exposes the current app, device and user details as strings, including the login state, which is
 * also a string rather than a boolean.
 */
package app.sdk.info;

public interface UserInfoProvider {
    String getAppId();

    String getAppName();

    String getChannel();

    String getVersionCode();

    String getPluginVersion();

    String getDeviceId();

    String getPlatform();

    String getUserId();

    String getNickName();

    String getSessionId();

    String getSecUid();

    String getCountry();

    String getLanguage();

    String getAvatarUrl();

    String getGender();

    String isLoggedIn();
}
