/*
 * Builds flat JSON analytics events for novel purchase, recharge and bookshelf popups and sends
 * them through the wrapper from PlayerHelper.getBookStore(). Every report method takes the same
 * path: put a few string keys (from, page, source, type, value) into a JSONObject, wrap its text
 * with wrapValue, then call onEvent with a fixed event id on the wrapper's manager, dropping the
 * event when the manager is null. The static fields are process-wide state: defaultFrom feeds the
 * from key of several reports, and putExtra and getExtra keep a lazily created key-value map.
 */
package app.novel.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;

public abstract class PayStatistics {
    /** 统计来源，未设置时默认为 novel. */
    public static String defaultFrom = "novel";

    /** 当前统计的来源. */
    public static String source = "";

    public static String channel = "";

    /**
     * Created by the first putExtra, so it stays null until then; getExtra checks for that.
     */
    public static Map<String, String> extras;

    /**
     * Sends event 420 with the caller's page, source and type, tagged with defaultFrom. A
     * JSONException is only printed, and the keys put before it are still sent.
     */
    public static void reportPageSource(String page, String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        // With no manager the event is dropped, though wrapValue has already run.
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("420", ubcValue);
        }
    }

    //同时上报value与page
    public static void reportWithValueFirst(String page, String source, String type) {
        // Unlike reportPageSource, defaultFrom goes under value while from is fixed to novel;
        // after setDefaultFrom("shelf") the payload holds value=shelf and from=novel.
        JSONObject json = new JSONObject();
        try {
            json.put("value", defaultFrom);
            json.put("from", "novel");
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("420", ubcValue);
        }
    }

    /**
     * Event 1022 with page fixed to chapterbuy and source fixed to paynovel; the caller supplies
     * only type and value.
     */
    public static void reportChapterBuyValue(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * The source argument lands in the type key and the type argument in the value key. Nothing is
     * built or sent for an empty or null type.
     */
    public static void reportMultiPurchase(String source, String type) {
        // value 为空时不上报
        if (TextUtils.isEmpty(type)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", source);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Same payload and event 1022 as reportMultiPurchase but with no empty check, so an empty type
     * is still reported.
     */
    public static void reportMultiPurchaseAlways(String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", source);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Same chapter_purchase and multi_purchase payload, sent under event 1146 instead of 1022.
     */
    public static void reportMultiPurchaseRecharge(String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", source);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1146", ubcValue);
        }
    }

    /**
     * The caller chooses the page; source is fixed to charge_half, and the first argument becomes
     * type.
     */
    public static void reportHalfCharge(String source, String page, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", source);
            json.put("page", page);
            json.put("source", "charge_half");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    // value 为空时不上报
    public static void reportBookshelfDiscount(String page, String value) {
        // The page argument fills the type key, while the page key itself is always bookshelf.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", page);
            json.put("page", "bookshelf");
            json.put("source", "vip_discount_popup");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Secondpage counterpart of reportChapterBuyValue: the first argument becomes type and the
     * second becomes value, under event 1022.
     */
    public static void reportSecondPage(String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", source);
            json.put("page", "secondpage");
            json.put("source", "paynovel");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Only type varies; value is fixed to paychapters on the chapterbuy page.
     */
    public static void reportPayChapters(String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", source);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "paychapters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Only type varies; value is fixed to cxnovel on the chapterbuy page.
     */
    public static void reportCxNovel(String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", source);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "cxnovel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Only type varies; value is fixed to autopay on the chapterbuy page.
     */
    public static void reportAutoPay(String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", source);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "autopay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1022", ubcValue);
        }
    }

    /**
     * Same chapterbuy and paynovel shape, but it is the only method here that sends under event
     * 948.
     */
    public static void reportChapterBuy(String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", source);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("948", ubcValue);
        }
    }

    /**
     * Event 1146 with value fixed to yhpage and the caller's type.
     */
    public static void reportBuyYhPage(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", defaultFrom);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcValue = ubc.wrapValue(json.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("1146", ubcValue);
        }
    }

    /** 为空时使用 novel. */
    public static void setSource(String source1) {
        // Only the static field is written; the report methods take their source from their own
        // arguments.
        PayStatistics.source = TextUtils.isEmpty(source1) ? "novel" : source1;
    }

    /**
     * Turns null or empty into novel, so a value set through here never leaves the from key blank.
     */
    public static void setDefaultFrom(String defaultFrom) {
        PayStatistics.defaultFrom = TextUtils.isEmpty(defaultFrom) ? "novel" : defaultFrom;
    }

    /** 为空时返回 novel. */
    public static String getDefaultFrom() {
        // Repeats the empty check because defaultFrom is public and can be assigned directly,
        // bypassing setDefaultFrom.
        return TextUtils.isEmpty(defaultFrom) ? "novel" : defaultFrom;
    }

    /**
     * Empty or null keys are ignored. A null value is stored as given, and a repeated key
     * overwrites the earlier value.
     */
    public static void putExtra(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put(key, value);
    }

    /**
     * Returns null for an empty key, before any putExtra, or for a key never put.
     */
    public static String getExtra(String key) {
        return TextUtils.isEmpty(key) || extras == null ? null : extras.get(key);
    }
}
