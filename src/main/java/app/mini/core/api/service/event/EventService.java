package app.mini.core.api.service.event;

import org.json.JSONObject;

import app.bridge.PreloadListener;

/**
 * Sends the mini-program layer's analytics events, looked up through ServiceLocator.
 */
public interface EventService extends PreloadListener {

    void sendEventV3(String event, JSONObject data);

    void sendEventV1(String appId, String appName, String event, long duration, long timestamp, JSONObject data);
}
