package app.preload;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import ad.empower.host.UserInfoListener;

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
}
