package app.promo.model;

import org.json.JSONObject;

/**
 * The banner a server config carries under "cms_banner" (promo settings, reading-time flow): the
 * same banner keys BannerInfo reads.
 */
public class CmsBanner {
    public String bannerText;
    public String bannerBtn;
    public String cmd;
    public int status;

    /** Null when the config has no banner object; missing keys read as "" and 0. */
    public static CmsBanner fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CmsBanner banner = new CmsBanner();
        banner.bannerText = jsonObject.optString("banner_text");
        banner.bannerBtn = jsonObject.optString("banner_btn");
        banner.cmd = jsonObject.optString("cmd");
        banner.status = jsonObject.optInt("status");
        return banner;
    }
}
