package novel.core.module.stat.report.als;

import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.ad.als.NovelAlsWrapper;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.track.AdEventType;
import app.box.novel.framework.service.UbcServices;
import novel.shelf.util.NovelShelfUtils;

/**
 * Novel ad statistics on the ad log (als): events with their type, page and area, and the ad's
 * show and click monitor urls, which are requested.
 */
public final class AdStatTracker {

    /**
     * The ad log's event types. SHOW carries the ad log's code (as AdEventType.SHOW); the app
     * download steps are logged by name.
     */
    public enum AdStatAction {
        SHOW(AdEventType.SHOW.value),
        DOWNLOAD_START("download_start"),
        DOWNLOAD_PAUSE("download_pause"),
        DOWNLOAD_CONTINUE("download_continue"),
        DOWNLOAD_COMPLETE("download_complete"),
        DOWNLOAD_INSTALL("download_install"),
        DOWNLOAD_RETRY("download_retry"),
        DOWNLOAD_FAILED("download_failed"),
        INSTALL_COMPLETE("install_complete");

        public final String value;

        AdStatAction(String value) {
            this.value = value;
        }
    }

    static final String AD_LOG_ID = "novel_ad_log";

    private AdStatTracker() {
    }

    /** Requests a monitor url off the calling thread; the answer is not read, a failure is dropped. */
    public static void track(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NovelShelfUtils.getExecutor("ad_monitor", Thread.MIN_PRIORITY).execute(new Runnable() {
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

    /** Logs one ad event on the ad log; empty fields are left out. */
    public static void trackAls(String type, String page, NovelAlsWrapper.Area area, String from, String value,
                                String ext1, String ext2, String ext3, String ext4) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            put(event, "type", type);
            put(event, "page", page);
            put(event, "area", area != null ? area.value : null);
            put(event, "from", from);
            put(event, "value", value);
            put(event, "ext1", ext1);
            put(event, "ext2", ext2);
            put(event, "ext3", ext3);
            put(event, "ext4", ext4);
        } catch (JSONException e) {
            return;
        }
        manager.onEvent(AD_LOG_ID, event.toString());
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
