package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedSceneConfig {
    public String feedsId;
    public String lockerSceneId;

    public static FeedSceneConfig parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            FeedSceneConfig config = new FeedSceneConfig();
            config.feedsId = json.optString("baiduFeedsId");
            config.lockerSceneId = json.optString("lockerNativeAdSceneId");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
