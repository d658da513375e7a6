package com.bytedance.pangolin.empower.applog;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;

// The host app's event log, as the empower layer uses it.
public interface IApplog {
    void onEventV3(String event, JSONObject params);

    void onEventV3(String event, Bundle params);

    void setUserUniqueId(String userId);

    void header(HashMap<String, Object> header);
}
