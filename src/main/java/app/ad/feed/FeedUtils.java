/*
 * Static helpers for the content feed. Six report methods each build an EventReport that tags a
 * fixed ad place id with the caller's scene. Each sends it through ApiClient.reportDotAction with
 * an empty first argument and no callback, so no result is observed here. isAdItem sorts feed rows
 * by their type string. getFeedUuid keeps one 16-character id in the board_cache store and creates
 * it on first use, so later calls return the stored value.
 */
package app.ad.feed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.UUID;

import app.data.model.ApiClient;
import app.data.model.EventReport;
import app.screen.CacheStore;

public class FeedUtils {

    public static final String MAIN_TAB_KEY = "main_tab";
    public static final String LOCKER_KEY = "locker";
    public static final String RESULT_KEY = "result";

    public static void reportEvent86(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000086")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    public static void reportEvent87(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000087")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    /** Impression of a content row; its click is reportEvent90. */
    public static void reportContentImpression(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000089")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    /** Impression of an ad row; its click is reportEvent92. */
    public static void reportAdImpression(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000091")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    public static void reportEvent92(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000092")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    public static void reportEvent90(String adScene) {
        EventReport report = new EventReport.EventReportBuilder()
                .setAdPlaceId("9000000090")
                .setAdScene(adScene)
                .build();
        ApiClient.reportDotAction("", report, null);
    }

    /**
     * The match ignores case, so "AD" or "Ad" also counts. A null type yields false because the
     * literal is the receiver, but passing null data throws NullPointerException.
     */
    public static boolean isAdItem(IBasicCPUData data) {
        return "ad".equalsIgnoreCase(data.getType());
    }

    public static String getFeedUuid() {
        CacheStore sp = CacheStore.getStore("board_cache");
        String uuid = sp.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        // A missing key and an empty stored value both lead to a new id, because the lookup falls
        // back to the empty string.
        if (TextUtils.isEmpty(uuid)) {
            // Removing the four dashes from a random UUID leaves 32 hex digits, and the first 16
            // are kept. Storing them at once means the next call reads this id instead of making a
            // new one.
            uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.putString("SP_KEY_BAI_DU_FEEDS_UUID", uuid);
        }
        return uuid;
    }

    public static void reportDisabledEvent(String adScene) {
        // Intentionally left empty.
    }

    public static void reportInactiveEvent(String adScene) {
        // Intentionally left empty.
    }

}
