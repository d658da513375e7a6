package app.content.novel.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.data.AdData;

/**
 * One material of a reward ad answer: its first template ("info") and that template's ad content
 * (common part, monitor urls, operate, video, encourage info), as AdData.AdBody reads it.
 */
public class PromoAd {
    /** The ad content of the material's first template; null when the material has none. */
    public JSONObject content;
    /** The landing page (ad_common's jump_url); null without a common part. */
    public String url;
    /** The ad's bottom label (ad_common's flag_name). */
    public String tag;
    /** The template's name, which the ad's click report prefers over tag. */
    public String statusText;
    /** The first image of ad_common's image_list; null when it has none. */
    public String iconUrl;

    public PromoAd(JSONObject material) {
        JSONArray infos = material == null ? null : material.optJSONArray("info");
        JSONObject template = infos == null ? null : infos.optJSONObject(0);
        if (template == null) {
            return;
        }
        statusText = template.optString("tpl_name", null);
        content = template.optJSONObject("content");
        JSONObject common = content == null ? null : content.optJSONObject("ad_common");
        if (common == null) {
            return;
        }
        url = common.optString("jump_url", null);
        tag = common.optString("flag_name", null);
        JSONArray images = common.optJSONArray("image_list");
        JSONObject image = images == null ? null : images.optJSONObject(0);
        if (image != null) {
            iconUrl = image.optString("image", null);
        }
    }

    /** The ad body of the content; null when the material has no content. */
    public AdData.AdBody toAdBody() {
        return content == null ? null : new AdData.AdBody(content);
    }
}
