/*
 * Collects an event name and a JSON parameter object seeded with app info, then hands both to the
 * event sender and the in-process dispatcher. Calls can be chained because put and putAll return
 * the builder.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.core.AppInfoUtils;
import app.host.core.event.MiniAppEventSender;
import app.host.core.process.MiniAppChecker;
import app.activity.proxy.AppBrandApplication;

public class EventBuilder {

    public String eventName;
    public JSONObject params;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
        AppInfoEntity appInfo;
        // App info is read only inside the mini-app process; anywhere else attachAppInfo receives
        // null.
        if (MiniAppChecker.isMiniAppProcess()) {
            appInfo = AppBrandApplication.getInstance().getAppInfo();
        } else {
            appInfo = null;
        }

        this.params = AppInfoUtils.attachAppInfo(new JSONObject(), appInfo);
    }

    public EventBuilder(String eventName, AppInfoEntity appInfo) {
        this.eventName = eventName;
        this.params = AppInfoUtils.attachAppInfo(new JSONObject(), appInfo);
    }

    public EventBuilder put(String key, Object value) {
        // Pairs with a null key or null value are skipped, so put("a", null) leaves params
        // unchanged.
        if (key != null && value != null) {
            try {
                this.params.put(key, value);
            } catch (JSONException e) {
                AppBrandLogger.stacktrace(5, "tma_Event", e.getStackTrace());
            }
        }

        return this;
    }

    public EventBuilder putAll(JSONObject json) {
        if (json == null) {
            return this;
        }

        // Existing keys are overwritten; if a JSONException occurs, keys copied before it remain
        // and the rest are not copied.
        try {
            Iterator it = json.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = json.get(key);
                this.params.put(key, value);
            }
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(5, "tma_Event", e.getStackTrace());
        }

        return this;
    }

    public void send() {
        // An empty name skips the sender, but the dispatcher below still receives the event
        // whenever an instance exists.
        if (!TextUtils.isEmpty(this.eventName)) {
            MiniAppEventSender.sendEvent(this.eventName, this.params);
        }

        if (null != EventDispatcher.getInstance()) {
            EventDispatcher.getInstance()
                    .dispatch(this.eventName, this.params);
        }

    }
}
