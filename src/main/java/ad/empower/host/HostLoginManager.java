/*
 * Registers a login service whose populated answer is the current user's profile, copied field by
 * field from the UserInfoCallbackImpl singleton into a new UserInfo2 on each call. The session and
 * ticket getters return null, and the login, authorize and refresh calls do nothing.
 */
package ad.empower.host;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import app.bridge.service.ServiceRegistration;
import app.sdk.login.LoginManager;
import app.sdk.login.callback.ActionCallback;
import app.sdk.login.callback.AuthCallback;
import app.sdk.login.callback.LoginCallback;
import app.sdk.login.callback.StringCallback;
import app.sdk.login.model.UserInfo2;

@ServiceRegistration
public class HostLoginManager implements LoginManager {
    @Override
    public void refreshSession(StringCallback callback) {
    }

    @Override
    public void loginWithAction(@NonNull Activity activity, ActionCallback callback) {
    }

    @Override
    public void authorize(AuthCallback callback) {
    }

    @Override
    public void login(@NonNull Activity activity, final LoginCallback callback) {

    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getLoginTicket() {
        return null;
    }

    @Override
    public UserInfo2 getUserInfo() {

        // The source profile's fields are read directly, so getUserInfo() on the singleton must
        // return a non-null object here.
        UserInfo userInfo = UserInfoCallbackImpl.getInstance().getUserInfo();
        UserInfo2 userInfo2 = new UserInfo2();
        userInfo2.avatarUrl = userInfo.avatarUrl;
        userInfo2.nickName = userInfo.nickName;
        userInfo2.gender = userInfo.gender;
        userInfo2.language = userInfo.language;
        userInfo2.country = userInfo.country;
        // The source's isLogin and secUID fields map onto loggedIn and secUid.
        userInfo2.loggedIn = userInfo.isLogin;
        userInfo2.userId = userInfo.userId;
        userInfo2.secUid = userInfo.secUID;
        userInfo2.sessionId = userInfo.sessionId;
        userInfo2.verified = userInfo.isVerified;
        userInfo2.authInfo = userInfo.authInfo;
        // The phone number is always null and the device id an empty string, whatever the source
        // profile holds.
        userInfo2.phoneNumber = null;
        userInfo2.deviceId = "";
        return userInfo2;

    }
}
