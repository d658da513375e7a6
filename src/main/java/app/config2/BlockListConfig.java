package app.config2;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.KeyLookup;

public class BlockListConfig {
    public List<String> blockedItems;
    public String blockRule;
    public String scope;
    public boolean enabledFlag;
    public boolean allowAll;
    public boolean strictMode;

    public boolean isBlocked(String key) {
        if (blockedItems != null) {
            return this.blockedItems.contains(key);
        }
        return false;
    }

    public static BlockListConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            BlockListConfig config = new BlockListConfig();
            String decode = json.optString(KeyLookup.decode(""));
            if (!TextUtils.isEmpty(decode)) {
                config.blockedItems = Arrays.asList(decode.split("\\|"));
            }
            config.blockRule = json.optString(KeyLookup.decode(""));
            config.scope = json.optString(KeyLookup.decode(""));
            config.enabledFlag = json.optInt(KeyLookup.decode("")) == 1;
            config.allowAll = json.optInt(KeyLookup.decode("")) == 1;
            config.strictMode = json.optInt(KeyLookup.decode("")) == 1;
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
