package com.bytedance.pangolin.so;

import org.json.JSONObject;

/**
 * Receives the download and install events of the native libraries.
 */
public interface EventUploadCallback {

    void onEvent(String eventName, JSONObject jsonObject);
}
