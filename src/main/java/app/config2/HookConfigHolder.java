package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

public class HookConfigHolder {
    public static HookConfig config;

    public static class HookConfig {
        public boolean switchOn;
        public int count;
        public int interval;
    }

    public static void load(String json) {
        HookConfig result = null;
        try {
            result = new HookConfig();
            JSONObject root = new JSONObject(json);
            result.switchOn = root.optInt("switch", 0) == 1;
            result.count = root.optInt("count");
            result.interval = root.optInt("interval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        config = result;
    }

    public static int getInterval() {
        if (config == null) {
            return 30;
        }
        return config.interval;
    }

    public static boolean isSwitchOn() {
        return config != null && config.switchOn;
    }

    public static int getCount() {
        if (config == null) {
            return 0;
        }
        return config.count;
    }
}
