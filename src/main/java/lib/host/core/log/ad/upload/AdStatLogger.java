package lib.host.core.log.ad.upload;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /**
     * Requests an ad's show or click monitor url (a plain GET off the calling thread); the answer
     * is not read, and a failed request is dropped.
     */
    public static void logUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                } catch (IOException | RuntimeException e) {
                    // The monitor misses this one.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
