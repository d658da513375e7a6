package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedSceneConfig {
    public String feedsId;
    public String lockerSceneId;

    public static FeedSceneConfig parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            FeedSceneConfig config = new FeedSceneConfig();
            config.feedsId = json.optString("baiduFeedsId");
            config.lockerSceneId = json.optString("lockerNativeAdSceneId");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
