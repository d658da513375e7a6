/*
 * Builds analytics rows as JSON objects and sends them as event "420". Each row is passed through
 * the book-store UbcWrapper's wrapValue and then to its manager's onEvent, and nothing is sent
 * when the manager is null. reportShelfSelected instead goes through NovelShelfUtil.logEvent. A
 * JSONException is printed, and the row is still sent with whatever fields were put before the
 * failure.
 */
package app.novel.discovery.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.pay.PayStatistics;
import app.novel.tts.pay.NovelShelfUtil;
import novel.shelf.util.NovelShelfUtils;

/**
 * Holds only static methods and is not meant to be instantiated.
 */
public abstract class EventReporter {
    public static void reportClick(String page, String source) {
        JSONObject row = new JSONObject();
        try {
            row.put("from", PayStatistics.getDefaultFrom());
            row.put("page", page);
            row.put("source", source);
            row.put("type", "click");
            JSONObject ext = new JSONObject();
            // The region is read from the shared static NovelShelfUtils.sourceTag at call time.
            // With org.json, putting a null value leaves the key absent.
            ext.put("region", NovelShelfUtils.sourceTag);
            row.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        // The row has already been wrapped at this point. A null manager drops the event without
        // any notice.
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportShelfEvent(String type, String source) {
        JSONObject row = new JSONObject();
        try {
            // A null or empty source leaves the key out entirely. reportWithValue below puts
            // source unconditionally.
            if (!TextUtils.isEmpty(source)) {
                row.put("source", source);
            }
            row.put("type", type);
            row.put("page", "shelf");
            row.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    /** A shelf page event that carries a value (for example the gids shown, "11,22"). */
    public static void reportWithValue(String type, String source, String value) {
        JSONObject row = new JSONObject();
        try {
            row.put("source", source);
            row.put("type", type);
            row.put("page", "shelf");
            row.put("from", "novel");
            row.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportAddNovel(String type, String page, String value, String gid) {
        JSONObject row = new JSONObject();
        try {
            // This event always carries an empty source string, whatever page is given.
            row.put("source", "");
            row.put("type", type);
            row.put("page", page);
            row.put("from", "novel");
            row.put("value", value);
            JSONObject ext = new JSONObject();
            ext.put("gid", gid);
            // The region goes into ext only for type "add_novel" with a non-empty tag. The gid is
            // always put, so a null gid leaves ext empty for other types.
            if ("add_novel".equals(type) && !TextUtils.isEmpty(NovelShelfUtils.sourceTag)) {
                ext.put("region", NovelShelfUtils.sourceTag);
            }
            row.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportNovelHomeShow(String fromTag, String source) {
        JSONObject row = new JSONObject();
        // A null or empty fromTag falls back to "novel". The source is sent exactly as passed.
        if (TextUtils.isEmpty(fromTag)) {
            fromTag = "novel";
        }
        try {
            row.put("from", fromTag);
            row.put("page", "novel_home");
            row.put("source", source);
            row.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportCouponReminder(String type, String source) {
        JSONObject row = new JSONObject();
        try {
            row.put("source", source);
            row.put("type", type);
            row.put("page", "coupon_reminder");
            row.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportNewUserTask(String type, String page, String source) {
        JSONObject row = new JSONObject();
        try {
            row.put("source", source);
            row.put("type", type);
            row.put("page", page);
            row.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The row is also logged under tag newUserTaskUbc. This prints only while
        // NovelLog.debugEnabled is true.
        NovelLog.logDebugWithTag("newUserTaskUbc", row.toString());
        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    /**
     * 上报首页某一页的展示埋点
     */
    public static void reportHomeShow(String fromTag, int pageFlagId) {
        JSONObject row = new JSONObject();
        if (TextUtils.isEmpty(fromTag)) {
            fromTag = "novel";
        }
        // For example, pageFlagId 1002 sends "novel_girl". Any id outside 1001–1004, such as 0,
        // keeps the default "novel_shelf".
        String source = "novel_shelf";
        switch (pageFlagId) {
            case 1001:
                source = "novel_boy";
                break;
            case 1002:
                source = "novel_girl";
                break;
            case 1003:
                source = "novel_top";
                break;
            case 1004:
                source = "novel_category";
                break;
        }
        try {
            row.put("from", fromTag);
            row.put("page", "novel_home");
            row.put("source", source);
            row.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper instance = PlayerHelper.getBookStore();
        String wrapped = instance.wrapValue(row.toString());
        if (instance.getManager() != null) {
            instance.getManager().onEvent("420", wrapped);
        }
    }

    public static void reportShelfSelected(String fromTag, int pageFlagId) {
        if (TextUtils.isEmpty(fromTag)) {
            fromTag = "novel";
        }
        // Uses the same id mapping as reportHomeShow, but the default differs, so an id of 1005
        // sends "recommend".
        String source = "recommend";
        switch (pageFlagId) {
            case 1001:
                source = "novel_boy";
                break;
            case 1002:
                source = "novel_girl";
                break;
            case 1003:
                source = "novel_top";
                break;
            case 1004:
                source = "novel_category";
                break;
        }
        // Sent through NovelShelfUtil.logEvent, not the "420" path. The last three arguments are
        // null.
        NovelShelfUtil.logEvent(fromTag, "click", "shelf_selected", source, null, null, null);
    }
}
