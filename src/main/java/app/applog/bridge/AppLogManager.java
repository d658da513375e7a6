/*
 * Routes events, headers and user IDs to the installed IApplog, which is an AppLogForwarder by
 * default and can be replaced through init or setApplog. A single eagerly created instance
 * registers itself as a user-info observer, so each user change reaches setUserId. The static
 * logEvent overloads also show a toast through EventToastReporter when AdConfig reports muted.
 * isConfigValid checks that the required class can be loaded and that DeviceInfo's app ID equals
 * AdConfig's media ID.
 */
package app.applog.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;
import com.bytedance.pangolin.empower.applog.IApplog;

import java.util.HashMap;

import org.json.JSONObject;

import ad.empower.host.AdConfig;
import ad.empower.host.UserInfoListener;
import ub6b8.ub6b8.ucdcc.DeviceInfo;

public class AppLogManager implements UserInfoListener {
    /**
     * Created when the class loads, and constructing it subscribes to UserInfoCallbackImpl, so
     * merely loading AppLogManager registers the observer.
     */
    public static final AppLogManager instance = new AppLogManager();

    public IApplog applog;
    public EventToastReporter eventReporter;

    public AppLogManager() {
        eventReporter = new EventToastReporter();
        applog = new AppLogForwarder();
        UserInfoCallbackImpl.getInstance().addUserInfoObserver(this);
    }

    @Override
    public void update(UserInfo userInfo) {
        // A null UserInfo clears the ID by passing null down to the applog.
        if (userInfo != null) {
            setUserId(userInfo.userId);
        } else {
            setUserId(null);
        }
    }

    public void setApplog(IApplog a) {
        applog = a;
    }

    public IApplog getApplog() {
        return applog;
    }

    /**
     * 上报事件
     */
    public static void logEvent(String event, JSONObject params) {
        // The toast is shown in addition to forwarding, not instead of it; both steps run when
        // muted.
        if (AdConfig.instance.isMuted()) {
            instance.eventReporter.logEvent(event, params);
        }
        if (instance.getApplog() != null) {
            instance.getApplog().onEventV3(event, params);
        }
    }

    public static void logEvent(String event, Bundle params) {
        if (AdConfig.instance.isMuted()) {
            instance.eventReporter.logEvent(event, params);
        }
        if (instance.getApplog() != null) {
            instance.getApplog().onEventV3(event, params);
        }
    }

    /**
     * 传递header
     */
    public static void addHeader(HashMap<String, Object> header) {
        if (instance.getApplog() != null) {
            instance.getApplog().header(header);
        }
    }

    public void setUserId(String userId) {
        if (applog != null) {
            applog.setUserUniqueId(userId);
        }
    }

    public static boolean isAppLogPresent() {
        try {
            // Only whether this class name can be loaded is tested; a ClassNotFoundException is
            // printed and the method returns false.
            Class.forName("ub6b8.ub6b8.ucdcc.ucdcc");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 参数是否正确
     */
    public static boolean isConfigValid() {
        if (!isAppLogPresent()) {
            Toast.makeText(AdConfig.instance.getApplication(), "未检测到Applog", Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(DeviceInfo.getAppId()) || TextUtils.isEmpty(AdConfig.instance.getMediaId())) {
            Log.e("AppLogManager", "a:" + DeviceInfo.getAppId() + "  b:" + AdConfig.instance.getMediaId());
            return false;
        } else if (!TextUtils.equals(DeviceInfo.getAppId(), AdConfig.instance.getMediaId())) {
            Toast.makeText(AdConfig.instance.getApplication(), "Applog初始失败:AppId不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static void init(EPConfig config) {
        // An applog supplied by the config replaces the default forwarder. Otherwise, if init
        // settings are given, DeviceInfo is initialised with them; with neither, nothing changes.
        if (config.getApplog() != null) {
            instance.setApplog(config.getApplog());
        } else if (config.getApplogInitConfig() != null) {//上层SDK未初始化Applog
            DeviceInfo.init(AdConfig.instance.getApplication(), config.getApplogInitConfig());
        }
    }
}
