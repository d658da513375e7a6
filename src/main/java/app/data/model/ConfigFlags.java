package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;

public class ConfigFlags {
    public boolean enabled;
    public int code;
    public int level;
    public int subLevel;
    public int subCode;

    public static ConfigFlags parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ConfigFlags configFlags = new ConfigFlags();
            configFlags.enabled = jsonObject.optInt(KeyLookup.lookup("")) == 1;
            configFlags.code = jsonObject.optInt(KeyLookup.lookup(""));
            configFlags.level = jsonObject.optInt(KeyLookup.lookup(""));

            JSONObject subLevel = jsonObject.optJSONObject(KeyLookup.lookup(""));
            if (subLevel != null) {
                configFlags.subLevel = subLevel.optInt(KeyLookup.lookup(""));
            }

            JSONObject subCode = jsonObject.optJSONObject(KeyLookup.lookup(""));
            if (subCode != null) {
                configFlags.subCode = subCode.optInt(KeyLookup.lookup(""));
            }

            return configFlags;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
