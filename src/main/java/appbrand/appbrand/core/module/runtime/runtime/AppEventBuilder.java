package appbrand.appbrand.core.module.runtime.runtime;

import com.bytedance.miniapp.AppInfo;

import app.bridge.EventBuilder;

/**
 * An event about a given program: its id goes with the event (over the running program's, if
 * any).
 */
public class AppEventBuilder extends EventBuilder {

    public AppEventBuilder(String eventName, AppInfo appInfo) {
        super(eventName);
        if (appInfo != null) {
            put("mp_id", appInfo.getAppId());
        }
    }
}
