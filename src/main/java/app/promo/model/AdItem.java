package app.promo.model;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.base.json.mapping.annotation.JsonField;
import app.novel.core.common.json.JsonCodec;
import host.api.novel.ad.model.card.app.AppInfo;

/**
 * One item of an ad section ("items" of an adInfo entry): its style and level, the material to
 * show ("content", read as a ContentItem), the monitor urls and trackers, the texts of a
 * hypertext or chapter ad, and the card's page, slot, source and landing or fallback pages.
 */
public class AdItem {
    public String type;
    public int level;
    public String title;
    public String subtitle;
    public String icon;
    public String action;
    public String data;
    public String clickTag;
    public String fallbackTag;
    public List<String> picUrls;
    public JSONArray urls;
    public JSONArray trackers;
    public AppInfo appInfo;
    public JSONObject content;
    public String pageId;
    public int slot;
    public String source;
    public String landingUrl;
    public String downloadUrl;
    public String defaultUrl;
    public String extra;

    public AdItem() {
    }

    public AdItem(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optString("type");
        level = json.optInt("level");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        icon = json.optString("icon");
        action = json.optString("action");
        data = json.optString("data");
        clickTag = json.optString("click_tag");
        fallbackTag = json.optString("fallback_tag");
        urls = json.optJSONArray("urls");
        trackers = json.optJSONArray("trackers");
        content = json.optJSONObject("content");
        pageId = json.optString("page_id");
        slot = json.optInt("slot");
        source = json.optString("source");
        landingUrl = json.optString("landing_url");
        downloadUrl = json.optString("download_url");
        defaultUrl = json.optString("default_url");
        extra = json.optString("extra");
        JSONArray pics = json.optJSONArray("picurl_list");
        if (pics != null) {
            picUrls = new ArrayList<>();
            for (int i = 0; i < pics.length(); i++) {
                picUrls.add(pics.optString(i));
            }
        }
        JSONObject app = json.optJSONObject("app_info");
        if (app != null) {
            appInfo = new JsonCodec().fromJson(app.toString(), AppInfo.class);
        }
    }

    /** The item's material, or null when it has none. */
    public ContentItem getContentItem() {
        if (content == null) {
            return null;
        }
        // ContentItem names its JSON keys with JsonField.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                JsonField key = field.getAnnotation(JsonField.class);
                return key != null ? key.value() : field.getName();
            }
        }).create();
        ContentItem item = gson.fromJson(content.toString(), ContentItem.class);
        if (item != null && item.style == null) {
            item.style = type;
        }
        return item;
    }
}
