/*
 * Receives a logging request from another process and forwards its event name and JSON payload to
 * EPManager.onEventV3, also writing the payload to the debug log when there is one; "actionLog" is
 * the type the handler is registered under.
 */
package empower.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPManager;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import org.json.JSONObject;

import ad.empower.host.AdLog;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;

public class ActionLogHandler implements SyncHostDataHandler {

    @Override
    public CrossProcessDataEntity action(@Nullable CrossProcessDataEntity data) {
        if (data == null) {
            return null;
        }
        String logEventName = data.getString("logEventName");
        JSONObject logEventData = data.getJSONObject("logEventData");

        // The event is forwarded even when the name or the payload is null; only the debug log
        // below checks for a payload.
        EPManager.onEventV3(logEventName, logEventData);
        if (logEventData != null) {
            AdLog.logDebug("AppLogHandler", logEventName + " ===================小程序 SDK 埋点========================\n" + logEventData.toString());
        }
        return null;
    }

    @NonNull
    @Override
    public String getType() {
        return "actionLog";
    }

}
