package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyConfig {
    public boolean switchOn;
    public int count;
    public int interval;

    public static FrequencyConfig parse(String rawJson) {
        FrequencyConfig info = new FrequencyConfig();
        try {
            JSONObject json = new JSONObject(rawJson);
            info.switchOn = json.optInt("switch") == 1;
            info.count = json.optInt("count");
            info.interval = json.optInt("interval");
        } catch (JSONException ignore) {
        }
        return info;
    }
}
