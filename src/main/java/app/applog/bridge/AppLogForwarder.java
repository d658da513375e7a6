/*
 * Implements IApplog by passing each call on to DeviceInfo. Event calls are always forwarded,
 * while the user ID and header calls go through only when AppLogManager.isAppLogPresent can load
 * its required class.
 */
package app.applog.bridge;

import android.os.Bundle;

import com.bytedance.pangolin.empower.applog.IApplog;

import java.util.HashMap;

import org.json.JSONObject;

import ub6b8.ub6b8.ucdcc.DeviceInfo;

/**
 * 中转调用
 */
public class AppLogForwarder implements IApplog {

    @Override
    public void onEventV3(String event, JSONObject params) {
        DeviceInfo.logEvent(event, params);
    }

    @Override
    public void onEventV3(String event, Bundle params) {
        DeviceInfo.logEvent(event, params);

    }

    @Override
    public void setUserUniqueId(String userId) {
        // If the class check fails, the user ID is simply dropped; nothing is kept for a later
        // retry.
        if (AppLogManager.isAppLogPresent()) {
            DeviceInfo.setUserId(userId);
        }
    }

    @Override
    public void header(HashMap<String, Object> header) {
        if (AppLogManager.isAppLogPresent()) {
            DeviceInfo.addHeader(header);
        }
    }
}
