package app.data.model;

import org.json.JSONObject;

/**
 * One ad source of a scene: the platform, its placement id, the platform account's app id, the
 * platform's extra settings (JSON text), and the values used in debug and release builds.
 */
public class AdConfigItem {
    public String name;
    public String platform;
    public String posId;
    public String appId;
    public String ext;
    public String debugValue;
    public String releaseValue;

    public static AdConfigItem fromJson(JSONObject json) {
        AdConfigItem item = new AdConfigItem();
        item.name = json.optString("name");
        item.platform = json.optString("platform");
        item.posId = json.optString("posId");
        item.appId = json.optString("appId");
        item.ext = json.optString("ext");
        item.debugValue = json.optString("debugValue");
        item.releaseValue = json.optString("releaseValue");
        return item;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPosId() {
        return posId;
    }

    public String getAppId() {
        return appId;
    }

    public String getExt() {
        return ext;
    }

    public String getDebugValue() {
        return debugValue;
    }

    public String getReleaseValue() {
        return releaseValue;
    }
}
