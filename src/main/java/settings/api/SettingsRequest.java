/*
 * Holds the parameters for a settings fetch and renders them as a GET URL through toString. The
 * Builder reads app and device fields from the InfoHost user info provider and defaults device
 * type and brand from Build, and build() copies them into a new request. In toString, the known
 * fields are appended in a fixed order. A params entry with the same key replaces that field's
 * value. Params keys that match no field are appended after the known fields.
 */
package settings.api;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.sdk.info.InfoHost;

/**
 * 与setting服务器交互时需要的参数
 */
public class SettingsRequest {
    /**
     * Builds the full URL: baseUrl, then caller_name, then each known field, then the leftover
     * params entries. For example, appId "7" and params {app_id: "9", x: "1"} give
     * "...&app_id=9...&x=1". Values are URL-encoded before they are appended.
     */
    @NonNull
    public String toString() {
        final StringBuilder sb = new StringBuilder(baseUrl);
        // caller_name always comes first and is appended directly, not through appendParam.
        sb.append("?caller_name=");
        sb.append(callerName);
        // appendParam removes the keys it uses from this copy, so the caller's params map is left
        // unchanged.
        final Map<String, String> paramsCopy = new HashMap<>();
        if (params != null) {
            paramsCopy.putAll(params);
        }
        appendParam(sb, "app_id", appId, paramsCopy);
        appendParam(sb, "app_name", appName, paramsCopy);
        appendParam(sb, "version_code", versionCode, paramsCopy);
        appendParam(sb, "device_platform", devicePlatform, paramsCopy);
        appendParam(sb, "device_type", deviceType, paramsCopy);
        appendParam(sb, "device_brand", deviceBrand, paramsCopy);
        appendParam(sb, "device_id", deviceId, paramsCopy);
        appendParam(sb, "plugin_version", pluginVersion, paramsCopy);
        appendParam(sb, "ctx_infos", ctxInfos, paramsCopy);
        // Only the params keys that no known field used are left here, and HashMap iteration
        // leaves their order in the URL unspecified.
        for (Map.Entry<String, String> entry : paramsCopy.entrySet()) {
            // Passing null turns off the override lookup, so a leftover entry whose value is empty
            // is skipped.
            appendParam(sb, entry.getKey(), entry.getValue(), null);
        }
        return sb.toString();
    }

    /**
     * A matching key in interceptParams replaces the given value and is removed, so it cannot be
     * appended again later. An empty value with no match appends nothing. For example, key
     * "device_id", value "" and a map {device_id: "abc"} append "&device_id=abc".
     */
    private void appendParam(StringBuilder sb, String key, String value, Map<String, String> interceptParams) {
        if (TextUtils.isEmpty(value)) {
            if (interceptParams != null && interceptParams.containsKey(key)) {
                value = interceptParams.get(key);
                interceptParams.remove(key);
            } else {
                return;
            }
        } else {
            if (interceptParams != null && interceptParams.containsKey(key)) {
                value = interceptParams.get(key);
                interceptParams.remove(key);
            }
        }
        sb.append("&");
        sb.append(key);
        sb.append("=");
        sb.append(Uri.encode(value));
    }

    public String baseUrl;
    public String appName;
    public String versionCode;
    public String devicePlatform;
    public String deviceType;
    public String deviceBrand;
    public String callerName;
    public String deviceId;
    public Map<String, String> params;
    public String pluginVersion;
    public String ctxInfos;
    public String appId;
    public static class Builder {
        public String baseUrl = "https://config.example/service/settings/v3/";
        public String appName;
        public String versionCode;
        public String devicePlatform;
        public String deviceType = Build.MODEL;
        public String deviceBrand = Build.BRAND;
        public String callerName = "iron_man";
        public String deviceId;
        public Map<String, String> params;
        public String pluginVersion;
        public String ctxInfos;
        public String appId;

        /**
         * With a null InfoHost, every field from the provider stays null, and those keys are left
         * out of the URL unless params supplies them.
         */
        public Builder(InfoHost infoHost) {
            if (infoHost == null) {
                return;
            }
            pluginVersion = infoHost.getUserInfoProvider().getPluginVersion();
            appId = infoHost.getUserInfoProvider().getAppId();
            appName = infoHost.getUserInfoProvider().getAppName();
            versionCode = infoHost.getUserInfoProvider().getVersionCode();
            devicePlatform = infoHost.getUserInfoProvider().getPlatform();
            deviceId = infoHost.getUserInfoProvider().getDeviceId();
        }

        public Builder setCtxInfos(String ctxInfos) {
            this.ctxInfos = ctxInfos;
            return this;
        }

        /**
         * The map is stored by reference, and toString copies it before using up its keys.
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Field values are copied at this point, but the params map is shared by reference with
         * the builder.
         */
        public SettingsRequest build() {
            final SettingsRequest request = new SettingsRequest();
            request.baseUrl = baseUrl;
            request.callerName = callerName;
            request.pluginVersion = pluginVersion;
            request.appId = appId;
            request.appName = appName;
            request.versionCode = versionCode;
            request.devicePlatform = devicePlatform;
            request.deviceType = deviceType;
            request.deviceBrand = deviceBrand;
            request.deviceId = deviceId;
            request.ctxInfos = ctxInfos;
            request.params = params;
            return request;
        }
    }
}
