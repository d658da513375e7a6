/*
 * Builds a named event whose JSON parameters are added through chained put calls, then sends it
 * through the event service found via ServiceLocator.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import app.mini.core.api.service.event.EventService;
import app.core.base.locator.impl.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformEvent {
    public JSONObject params = new JSONObject();
    public String name;

    public void publish() {

        // An event with a null or empty name is dropped without sending.
        if (!TextUtils.isEmpty(name)) {
            ServiceLocator.getInstance().getService(EventService.class).sendEventV3(name, params);
        }
    }

    public PlatformEvent(String name) {
        this.name = name;
    }

    public PlatformEvent put(String key, Object value) {
        try {
            // A null key or value is skipped rather than stored. A JSONException, such as one from
            // a non-finite double, is only logged, and the chain still returns this.
            if (null != key && null != value) {
                params.put(key, value);
            }
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(5, "BdpPlatformEvent", e.getStackTrace());
        }

        return this;
    }
}
