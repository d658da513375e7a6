/*
 * Keeps one process-wide instance holding the latest UserInfo, which setUserInfo stores before
 * pushing it to each registered listener; UserInfoHandler reads it back.
 */
package com.bytedance.pangolin.empower.appbrand.user;

import java.util.concurrent.CopyOnWriteArrayList;

import ad.empower.host.AdLog;
import ad.empower.host.UserInfoListener;

/**
 * Holds the host app's current user and tells the observers when it changes.
 */
public class UserInfoCallbackImpl {

    private static final UserInfoCallbackImpl sInstance = new UserInfoCallbackImpl();

    // The user id the reward-video ads are requested for.
    private static volatile String uidConfig;

    /**
     * Copy-on-write so setUserInfo can iterate while another thread adds; none is ever removed.
     */
    private final CopyOnWriteArrayList<UserInfoListener> observers = new CopyOnWriteArrayList<>();
    private volatile UserInfo userInfo;

    public static UserInfoCallbackImpl getInstance() {
        return sInstance;
    }

    public static void updateUidConfig(String uid) {
        AdLog.logDebug("tma_empower_ad", "uid:" + uid);
        uidConfig = uid;
    }

    public static String getUidConfig() {
        return uidConfig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Listeners run on the caller's thread in registration order, and also get null if null
        // was set.
        for (UserInfoListener observer : observers) {
            observer.update(userInfo);
        }
    }

    public void addUserInfoObserver(UserInfoListener observer) {
        // A listener already present is not added again, so it is never told twice per update.
        observers.addIfAbsent(observer);
    }
}
