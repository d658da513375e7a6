/*
 * Answers the "getNetCommonParams" request with a JSON object of common network parameters, stored
 * under the key netCommonParams. The values come from EPConfig, the device build and the default
 * locale, and the incoming data is not read. The parameters are filled in two guarded stages, so a
 * failure part-way through still produces a reply.
 */
package empower.bridge;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import java.util.Locale;

import ub6b8.ub6b8.ucdcc.DeviceInfo;
import ad.empower.host.AdLog;
import app.applog.bridge.AppLogManager;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.host.core.json.JsonBuilder;

public class NetCommonParamsHandler implements SyncHostDataHandler {

    public EPConfig config;

    public NetCommonParamsHandler(EPConfig config) {
        this.config = config;
    }

    @Override
    public CrossProcessDataEntity action(@Nullable CrossProcessDataEntity data) {
        JsonBuilder builder = new JsonBuilder();
        try {
            String appId;
            // Same id substitution as HostCallbackDelegate.buildConfig, which keeps the aid here
            // in step with the config.
            if (TextUtils.equals(config.getAppId(), "186368")) {
                appId = "99999";
            } else {
                appId = config.getAppId();
            }
            // device_id is added only when AppLog is present, matching buildConfig.
            if (AppLogManager.isAppLogPresent()) {
                String deviceId = DeviceInfo.getDeviceId();
                AdLog.logDebug("tma_empower_game", "device_id:" + deviceId);
                builder.put("device_id", deviceId);
            }
            builder.put("version_code", config.getVersionCode());
            builder.put("channel", config.getChannel());
            builder.put("aid", appId);
            builder.put("app_name", config.getAppName());

            builder.put("device_platform", "android");
            builder.put("device_type", android.os.Build.MODEL);
            builder.put("device_brand", Build.BRAND);
            builder.put("language", Locale.getDefault().getLanguage());
            builder.put("os_api", String.valueOf(android.os.Build.VERSION.SDK_INT));
            builder.put("host_app_name", config.getHostAppName());
        } catch (Exception e) {
            e.printStackTrace();
            // If any put above throws, the fields added so far are sent back at once, without
            // os_version.
            return CrossProcessDataEntity.Builder.create().put("netCommonParams", builder.build()).build();
        }
        try {
            String version = Build.VERSION.RELEASE;
            // The release string is capped at ten characters, so "12.0.0-beta1" becomes
            // "12.0.0-bet"; a null release is passed through as it is.
            if (version != null && version.length() > 10) {
                version = version.substring(0, 10);
            }
            builder.put("os_version", version);
        } catch (Exception ignore){
        }

        return CrossProcessDataEntity.Builder.create().put("netCommonParams", builder.build()).build();
    }

    @NonNull
    @Override
    public String getType() {
        return "getNetCommonParams";
    }
}
