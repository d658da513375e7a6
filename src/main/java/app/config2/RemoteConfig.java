package app.config2;

import app.device.KeyLookup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    public boolean enabled;
    public int interval;
    public int mode;
    public boolean showOnLaunch;
    public boolean retryOnFail;
    public boolean cacheEnabled;

    public ConfigSection primarySection;
    public ConfigSection secondarySection;
    public ConfigSection tertiarySection;
    public ConfigSection quaternarySection;
    public ConfigSection quinarySection;
    public ConfigSection senarySection;
    public ConfigSection septenarySection;
    public ConfigSection octonarySection;
    public ConfigSection nonarySection;

    public static class ConfigSection {
        public boolean active;
        public String[] hosts;
        public String[] paths;
        public String[] excludes;
        public String[] extras;
        public int limit;
        public int priority;
    }

    public static RemoteConfig parse(String json) {
        RemoteConfig config = new RemoteConfig();
        try {
            JSONObject obj = new JSONObject(json);
            config.enabled = obj.optInt(KeyLookup.decode("")) == 1;
            config.interval = obj.optInt(KeyLookup.decode(""));
            config.mode = obj.optInt(KeyLookup.decode(""));
            config.showOnLaunch = obj.optInt(KeyLookup.decode(""), 1) == 1;
            config.retryOnFail = obj.optInt(KeyLookup.decode(""), 1) == 1;
            config.cacheEnabled = obj.optInt(KeyLookup.decode(""), 1) == 1;
            config.primarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.secondarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.tertiarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.quaternarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.quinarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.senarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.septenarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.octonarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
            config.nonarySection = parseSection(new JSONObject(obj.optString(KeyLookup.decode(""))));
        } catch (Exception ignored) {
        }
        return config;
    }

    public static ConfigSection parseSection(JSONObject obj) throws JSONException {
        ConfigSection section = new ConfigSection();
        section.active = obj.optInt(KeyLookup.decode("")) == 1;
        JSONArray hosts = obj.optJSONArray(KeyLookup.decode(""));
        if (hosts != null) {
            section.hosts = new String[hosts.length()];
            for (int i = 0; i < hosts.length(); i++) {
                section.hosts[i] = hosts.getString(i);
            }
        }
        JSONArray paths = obj.optJSONArray(KeyLookup.decode(""));
        if (paths != null) {
            section.paths = new String[paths.length()];
            for (int i = 0; i < paths.length(); i++) {
                section.paths[i] = paths.getString(i);
            }
        }
        JSONArray excludes = obj.optJSONArray(KeyLookup.decode(""));
        if (excludes != null) {
            section.excludes = new String[excludes.length()];
            for (int i = 0; i < excludes.length(); i++) {
                section.excludes[i] = excludes.getString(i);
            }
        }
        JSONArray extras = obj.optJSONArray(KeyLookup.decode(""));
        if (extras != null) {
            section.extras = new String[extras.length()];
            for (int i = 0; i < extras.length(); i++) {
                section.extras[i] = extras.getString(i);
            }
        }
        section.limit = obj.optInt(KeyLookup.decode(""));
        section.priority = obj.optInt(KeyLookup.decode(""));
        return section;
    }
}
