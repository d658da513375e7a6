/*
 * Event service, registered with priority -10, that sends nothing. Each call only writes a debug
 * log line: the event name for V3 events and the app id for V1 events, with all other arguments
 * ignored.
 */
package app.mini.core.impl.service.event;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.mini.core.api.service.event.EventService;
import app.bridge.service.ServiceRegistration;

@ServiceRegistration(priority = -10)
public class DefaultEventService implements EventService {

    @Override
    public void sendEventV3(String event, JSONObject data) {
        AppBrandLogger.d("BdpEventServiceImpl", "sendEventV3 " + event);
    }

    @Override
    public void sendEventV1(String appId, String appName, String event, long duration, long timestamp, JSONObject data) {
        AppBrandLogger.d("BdpEventServiceImpl", "sendEventV1 " + appId);
    }

}
