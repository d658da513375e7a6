package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyConfig {
    public BaiduSwitchConfig baiduConfig;

    public static class BaiduSwitchConfig {
        public boolean enabled;

        public static BaiduSwitchConfig parseSwitch(JSONObject json) {
            if (json == null) {
                return null;
            }
            BaiduSwitchConfig config = new BaiduSwitchConfig();
            config.enabled = json.optInt("isSwitchOn") == 1;
            return config;
        }

        public static BaiduSwitchConfig fromJson(JSONObject json) {
            return BaiduSwitchConfig.parseSwitch(json);
        }
    }

    public static ThirdPartyConfig parse(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawJson);
            ThirdPartyConfig result = new ThirdPartyConfig();
            result.baiduConfig = BaiduSwitchConfig.fromJson(json.optJSONObject("baidu"));
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
