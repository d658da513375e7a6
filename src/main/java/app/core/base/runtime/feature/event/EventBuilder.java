/*
 * Builds and sends one analytics event. The constructor seeds the params from
 * AppContext.createParams for the given app, addParam chains extra pairs onto that same object,
 * and send passes the name and params to the EventService obtained from the ServiceLocator.
 */
package app.core.base.runtime.feature.event;

import android.text.TextUtils;

import com.bytedance.miniapp.AppInfo;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.locator.impl.ServiceLocator;
import app.mini.core.api.service.event.EventService;

public class EventBuilder {
    public String eventName;
    public JSONObject params;

    public void send() {
        // A null or empty event name makes send do nothing, so no event is reported.
        if (!TextUtils.isEmpty(eventName)) {
            EventService eventService = ServiceLocator.getInstance()
                    .getService(EventService.class);
            eventService.sendEventV3(eventName, params);
        }
    }

    public EventBuilder(String eventName, AppInfo appInfo) {
        this.eventName = eventName;
        params = AppContext.createParams(appInfo);
    }

    public EventBuilder addParam(String key, Object value) {
        // Null keys or values are skipped silently, and a JSONException is logged rather than
        // thrown, so the chain always continues.
        if (key != null && value != null) {
            try {
                params.put(key, value);
            } catch (JSONException ex) {
                AppBrandLogger.stacktrace(5, "Event", ex.getStackTrace());
            }
        }
        return this;
    }
}
