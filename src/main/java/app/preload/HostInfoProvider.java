package app.preload;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import ad.empower.host.UserInfoListener;
import app.core.base.locator.impl.ServiceLocator;
import app.host.core.util.PhoneNumberHelper;
import app.sdk.login.LoginManager;

/**
 * The host app's user as the mini-program side sees it: its uid follows the user the host sets
 * through EPManager.setUserInfo (null when no one is signed in).
 */
public class HostInfoProvider implements UserInfoListener {

    private static final HostInfoProvider sInstance = new HostInfoProvider();

    public volatile String uid;

    private HostInfoProvider() {
        UserInfoCallbackImpl.getInstance().addUserInfoObserver(this);
        update(UserInfoCallbackImpl.getInstance().getUserInfo());
    }

    public static HostInfoProvider getInstance() {
        return sInstance;
    }

    @Override
    public void update(UserInfo userInfo) {
        uid = userInfo != null ? userInfo.userId : null;
    }

    /**
     * The id the more-games guide is kept under: the signed-in user's (isUser[0] set), else this
     * device's, as a visitor.
     */
    public static String getOpenId(boolean[] isUser) {
        String userId = sInstance.uid;
        isUser[0] = !TextUtils.isEmpty(userId);
        return isUser[0] ? userId : AppbrandContext.getInst().getInitParams().getDeviceId();
    }

    /** The host's user as the runtime reads it (not signed in when the host set no one). */
    public static UserInfoHolder.UserInfo2 get() {
        UserInfo user = UserInfoCallbackImpl.getInstance().getUserInfo();
        UserInfoHolder.UserInfo2 info = new UserInfoHolder.UserInfo2();
        if (user != null) {
            info.isLogin = user.isLogin;
            info.userId = user.userId;
            info.nickName = user.nickName;
            info.avatarUrl = user.avatarUrl;
            info.gender = user.gender;
            info.country = user.country;
            info.language = user.language;
            info.secUid = user.secUID;
            info.sessionId = user.sessionId;
            info.isVerified = user.isVerified;
            info.authInfo = user.authInfo;
        }
        return info;
    }

    /**
     * The signed-in user's phone number for a program: refused when the user did not allow it,
     * when no one is signed in, or when no number is bound (the host's bind page is not offered
     * when bindPhoneDisabled).
     */
    public static void requestBindPhone(boolean allowed, boolean bindPhoneDisabled, PhoneNumberCallback callback) {
        if (!allowed) {
            callback.onFail("auth deny");
            return;
        }
        if (TextUtils.isEmpty(sInstance.uid)) {
            callback.onFail("user is not login");
            return;
        }
        String phone = PhoneNumberHelper.getBoundPhone(AppbrandContext.getInst().getApplicationContext());
        if (TextUtils.isEmpty(phone)) {
            callback.onFail(bindPhoneDisabled ? "phone number is not bound" : "host does not support binding a phone number");
            return;
        }
        callback.onSuccess(phone);
    }

    /**
     * Signs the user in through the host's login (LoginManager); a host without one answers
     * unsupported. The game's anti-addiction prompt hears the outcome. This host's login takes no
     * extras, background flag or scene beyond naming the scene to the callback.
     */
    public static void login(Activity activity, LoginCallback callback, Bundle extra, boolean background, String scene) {
        LoginManager loginManager = ServiceLocator.getInstance().getService(LoginManager.class);
        if (loginManager == null || activity == null) {
            callback.onLoginUnsupported();
            return;
        }
        callback.onTriggerHostClientLogin(scene);
        loginManager.login(activity, new app.sdk.login.callback.LoginCallback() {
            @Override
            public void onFail(String code, String message) {
                callback.onLoginFail();
            }

            @Override
            public void onSuccess(String code, String message) {
                callback.onLoginSuccess();
            }

            @Override
            public void onSuccess(app.sdk.login.model.UserInfo2 userInfo) {
                sInstance.uid = userInfo != null ? userInfo.userId : null;
                callback.onLoginSuccess();
            }
        });
    }

    /**
     * The host's login answers through its callback, never through an activity result: no result
     * is a login result here.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        return false;
    }

    /** The outcome of a host login started for a program. */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFail();

        void onLoginUnsupported();

        void onLoginWhenBackground();

        void onTriggerHostClientLogin(String scene);
    }

    /** Hears the host's user once it is read. */
    public interface UserInfoCallback {
        void onUserChecked(UserInfoHolder.UserInfo2 userInfo);
    }

    public interface PhoneNumberCallback {
        void onSuccess(String phoneNumber);

        void onFail(String message);
    }
}
