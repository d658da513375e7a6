/*
 * Holds one ad response as its raw JSONObject plus typed nested models. parse maps the whole
 * object through JsonCodec using the @JsonField key names, then puts the source object back into
 * json. Each nested class also has a constructor that reads the same keys by hand with the opt*
 * getters, so either path fills the same fields. AdBody groups the common fields, monitor URL
 * pairs, landing-page operate data, video and app-market numbers. AdItem.applyMonitorUrls reads
 * its monitorUrls. isValid looks only at the raw json, never at the typed fields.
 */
package app.ad.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import host.api.novel.ad.model.card.app.AppInfo;
import ad.model.ImageInfo;
import app.novel.discovery.ui.NovelLog;
import app.novel.core.common.json.JsonCodec;
import app.novel.base.json.mapping.annotation.JsonField;

/**
 * 广告数据对象
 */
public class AdData implements Serializable {

    /**
     * Stores the given object as is, including null; isValid reads this field.
     */
    public AdData(JSONObject json) {
        this.json = json;
    }

    /**
     * 是否有效
     */
    public boolean isValid() {
        // Valid means the raw json has a "video" object whose "url" is non-empty. A null json, or
        // a "video" key that is missing or not an object, gives false. A missing url reads as an
        // empty string through optString, so it fails too.
        JSONObject video = json == null ? null : json.optJSONObject("video");
        return video != null && !TextUtils.isEmpty(video.optString("url"));
    }

    /**
     * Typed as the empty abstract AdBase; no code in this class assigns it.
     */
    public AdBase body;

    /**
     * After parse this holds the very object passed in, replacing whatever the codec set here.
     */
    public JSONObject json;

    /**
     * 解析广告数据
     */
    public static AdData parse(JSONObject json) {
        // Null input returns null without creating a codec.
        if (json == null) {
            return null;
        }
        // The codec takes text, so the object is serialized first; TextUtils.isEmpty also counts a
        // null result as empty.
        String res = json.toString();
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        JsonCodec codec = new JsonCodec();
        AdData data = null;
        try {
            // If fromJson throws, or returns null so that the next assignment throws
            // NullPointerException, the exception is printed and null is returned.
            data = codec.fromJson(res, AdData.class);
            data.json = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public abstract static class AdBase implements Serializable {

    }

    /**
     * 广告信息
     */
    public static class AdBody implements Serializable {

        @JsonField("ad_common")
        public AdCommon adCommon;

        @JsonField("ad_monitor_url")
        public List<MonitorUrl> monitorUrls;

        public OperateInfo operate;//落地页跳转数据
        public VideoInfo video;//视频
        @JsonField("encourage_info")
        public EncourageInfo encourageInfo;

        public AdBody(JSONObject json) {
            if (json == null) {
                return;
            }
            JSONObject child = json.optJSONObject("ad_common");
            if (child != null) {
                adCommon = new AdCommon(child);
            }
            JSONArray monitorArray = json.optJSONArray("ad_monitor_url");
            if (monitorArray != null && monitorArray.length() > 0) {
                // The list is created only for a non-empty array, so monitorUrls stays null, not
                // empty, when no URLs were sent.
                monitorUrls = new ArrayList<>();
                // The try wraps the whole loop. getJSONObject throws JSONException for an element
                // that is not an object, which ends parsing at that element but keeps the entries
                // already added.
                try {
                    for (int i = 0; i < monitorArray.length(); i++) {
                        JSONObject monitorJson = monitorArray.getJSONObject(i);
                        if (monitorJson != null) {
                            monitorUrls.add(new MonitorUrl(monitorJson));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            child = json.optJSONObject("operate");
            if (child != null) {
                operate = new OperateInfo(child);
            }
            child = json.optJSONObject("video");
            if (child != null) {
                video = new VideoInfo(child);
            }
            child = json.optJSONObject("encourage_info");
            if (child != null) {
                encourageInfo = new EncourageInfo(child);
            }
        }

        /**
         * No-argument form that leaves every field null.
         */
        public AdBody() {
        }
    }

    /**
     * 广告点位
     */
    public static class MonitorUrl implements Serializable {

        @JsonField("show_url")
        public String showUrl;
        @JsonField("click_url")
        public String clickUrl;

        /**
         * Missing keys become empty strings through optString; AdItem.applyMonitorUrls skips such
         * entries with TextUtils.isEmpty.
         */
        public MonitorUrl(JSONObject json) {
            if (json == null) {
                return;
            }
            showUrl = json.optString("show_url");
            clickUrl = json.optString("click_url");
        }
    }

    /**
     * 广告数据对象
     */
    public static class AdCommon implements Serializable {

        public String title;//标题
        @JsonField("jump_url")
        public String jumpUrl;//跳转，落地页地址
        @JsonField("brand_url")
        public String brandUrl;//品牌url
        @JsonField("brand_name")
        public String brandName;//品牌名称
        @JsonField("flag_name")
        public String flagName;//底标名称
        @JsonField("image_list")
        public List<ImageInfo> imageList;//图片列表

        @JsonField("prefetch_upload")
        public int prefetchUpload;
        @JsonField("landing_charge_url")
        public String landingChargeUrl;
        @JsonField("lp_real_url")
        public String landingRealUrl;

        /**
         * This constructor reads only the five string keys below. imageList, prefetchUpload and
         * landingRealUrl keep their defaults here (null, 0, null).
         */
        public AdCommon(JSONObject json) {
            if (json == null) {
                return;
            }
            title = json.optString("title");
            jumpUrl = json.optString("jump_url");
            brandUrl = json.optString("brand_url");
            brandName = json.optString("brand_name");
            flagName = json.optString("flag_name");
            landingChargeUrl = json.optString("landing_charge_url");
        }
    }


    /**
     * 落地页数据
     */
    public static class OperateInfo implements Serializable {
        public String type;//类型
        public String desc;//文案
        public String url;//落地页url
        @JsonField("package_name")
        public String packageName;//包名
        @JsonField("app_info")
        public AppInfo appInfo;//app信息

        public OperateInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            type = json.optString("type");
            desc = json.optString("desc");
            url = json.optString("url");
            packageName = json.optString("package_name");
            // app_info is handed to JsonCodec as text, so AppInfo is filled through its own field
            // mapping. No exception from fromJson is caught in this constructor.
            JSONObject child = json.optJSONObject("app_info");
            if (child != null) {
                JsonCodec codec = new JsonCodec();
                appInfo = codec.fromJson(child.toString(), AppInfo.class);
            }
        }
    }

    /**
     * 视频对象
     */
    public static class VideoInfo implements Serializable {

        @JsonField("video_type")
        public int videoType;

        public String url;

        public String cover;

        public String duration;

        public VideoInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            url = json.optString("url");
            cover = json.optString("cover");
            duration = json.optString("duration");
            // optInt gives 0 when video_type is missing or not numeric; AdItem.getActionCode
            // recognizes only 1 and 2.
            videoType = json.optInt("video_type");
        }
    }

    /**
     * 应用市场的字段
     */
    public static class EncourageInfo implements Serializable {

        /**
         * All three start at zero and stay zero for any field not reached when the try block
         * fails.
         */
        public int downloads = 0;
        public int comments = 0;
        public float score = 0;

        public EncourageInfo(JSONObject channelDataJsonObject) {
            if (channelDataJsonObject == null) {
                return;
            }
            try {
                downloads = channelDataJsonObject.optInt("downloads");
                comments = channelDataJsonObject.optInt("comments");
                String scoreStr = channelDataJsonObject.optString("score");
                // An empty score, or one reading "null" in any letter case, falls back to optInt,
                // which yields 0 for those values. For example, "4.5" parses to 4.5f.
                if (!TextUtils.isEmpty(scoreStr) && !scoreStr.toLowerCase().equals("null")) {
                    // Float.valueOf throws NumberFormatException on text such as "abc". The catch
                    // logs it and leaves score at 0, while downloads and comments already read are
                    // kept.
                    score = Float.valueOf(channelDataJsonObject.optString("score"));
                } else {
                    score = channelDataJsonObject.optInt("score");
                }
            } catch (Exception e) {
                NovelLog.logException(e);
            }
        }
    }
}
