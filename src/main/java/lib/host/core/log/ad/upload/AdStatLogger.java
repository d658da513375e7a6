package lib.host.core.log.ad.upload;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.base.VideoPlayerApi;

/**
 * Uploads one novel ad statistic (event type, page, area and the extra fields) on the ad log
 * channel. Null or empty fields are left out.
 */
public final class AdStatLogger {

    /** The ad log's channel id on the statistics manager. */
    static final String AD_LOG_ID = "novel_ad_log";

    private AdStatLogger() {
    }

    public static void logEvent(String type, String page, String area, String from, String value,
                                String ext1, String ext2, String ext3, String ext4) {
        JSONObject json = new JSONObject();
        try {
            put(json, "type", type);
            put(json, "page", page);
            put(json, "area", area);
            put(json, "from", from);
            put(json, "value", value);
            put(json, "ext1", ext1);
            put(json, "ext2", ext2);
            put(json, "ext3", ext3);
            put(json, "ext4", ext4);
        } catch (JSONException e) {
            return;
        }
        VideoPlayerApi.PlayerHelper.getBookStore().onEvent2(AD_LOG_ID, json);
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
