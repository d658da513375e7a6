/*
 * Answers the host-info interface from public fields set by the host. The OS version is taken from
 * the build and the platform is fixed as Android. User fields are not stored: each getter reads
 * the current user from UserInfoCallbackImpl at call time. They therefore follow later changes and
 * return null while no user is set.
 */
package ad.empower.host;

import android.os.Build;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import app.sdk.info.HostInfo;

public class HostInfoModel implements HostInfo {
    /**
     * Plain public fields with no validation. Any left unset are returned as null by their
     * getters.
     */
    public String versionCode;
    public String channel;
    public String appId;
    public String appName;
    public String updateVersionCode;
    public String pluginVersion;
    public String deviceId;
    public String installId;
    public String feedbackKey;
    public String shortcutClassName;
    public String hostAbi;

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getChannel() {
        return this.channel;
    }

    @Override
    public String getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        // Lists every stored field for logging. The user fields, OS version and platform are left
        // out because they are not fields.
        return "BdpHostInfoModel{deviceId='" + this.deviceId + '\'' + ", channel='" + this.channel + '\'' + ", appId='" + this.appId + '\'' + ", appName='" + this.appName + '\'' + ", updateVersionCode='" + this.updateVersionCode + '\'' + ", pluginVersion='" + this.pluginVersion + '\'' + ", versionCode='" + this.versionCode + '\'' + ", installId='" + this.installId + '\'' + ", feedbackKey='" + this.feedbackKey + '\'' + ", shortcutClassName='" + this.shortcutClassName + '\'' + ", hostAbi='" + this.hostAbi + '\'' + '}';
    }

    @Override
    public String getShortcutClassName() {
        return this.shortcutClassName;
    }

    @Override
    public String getUpdateVersionCode() {
        return this.updateVersionCode;
    }

    @Override
    public String getInstallId() {
        return this.installId;
    }

    @Override
    public String getPluginVersion() {
        return this.pluginVersion;
    }

    @Override
    public String getHostAbi() {
        return this.hostAbi;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public String getOsVersion() {
        // Read from the running device on each call rather than stored.
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getPlatform() {
        return "Android";
    }

    @Override
    public String getFeedbackKey() {
        return this.feedbackKey;
    }

    // The user fields come from the user the host last gave EPManager.setUserInfo; null when none.
    private static UserInfo user() {
        return UserInfoCallbackImpl.getInstance().getUserInfo();
    }

    @Override
    public String getUserId() {
        // user() is called twice, so the null check and the field read each fetch the current
        // user.
        return user() == null ? null : user().userId;
    }

    @Override
    public String getNickName() {
        return user() == null ? null : user().nickName;
    }

    @Override
    public String getSessionId() {
        // Like the other user getters, this yields null, not an empty string, when no user is set.
        return user() == null ? null : user().sessionId;
    }

    @Override
    public String getSecUid() {
        return user() == null ? null : user().secUID;
    }

    @Override
    public String getCountry() {
        return user() == null ? null : user().country;
    }

    @Override
    public String getLanguage() {
        return user() == null ? null : user().language;
    }

    @Override
    public String getAvatarUrl() {
        return user() == null ? null : user().avatarUrl;
    }

    @Override
    public String getGender() {
        return user() == null ? null : user().gender;
    }

    @Override
    public String isLoggedIn() {
        // Returns the string true or false, not a boolean. With no user it is false.
        return String.valueOf(user() != null && user().isLogin);
    }
}
