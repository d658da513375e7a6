package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

public final class RolloutConfig {
    public static final RolloutState state = new RolloutState();

    public static class RolloutState {
        public int percent;
        public boolean enabled;
        public boolean outEnabled;
        public int outInterval;
        public int install;
    }

    public static void load(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            state.enabled = jsonObject.optInt("sw") == 1;
            state.percent = jsonObject.optInt("percent");
            state.outEnabled = jsonObject.optInt("out_sw") == 1;
            state.outInterval = jsonObject.optInt("out_interval");
            state.install = jsonObject.optInt("install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return state.enabled;
    }

    public static int getPercent() {
        return state.percent;
    }

    public static boolean isOutEnabled() {
        return state.outEnabled;
    }

    public static int getOutInterval() {
        return state.outInterval;
    }

    public static int getInstall() {
        return state.install;
    }
}
