package app.preload;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import ad.empower.host.UserInfoListener;
import app.host.core.util.PhoneNumberHelper;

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

    public interface PhoneNumberCallback {
        void onSuccess(String phoneNumber);

        void onFail(String message);
    }
}
