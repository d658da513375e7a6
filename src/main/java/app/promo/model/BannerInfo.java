/*
 * Reads banner text, button text, command, status and remaining time from a JSON object.
 */
package app.promo.model;

import app.novel.discovery.ui.NovelLog;

import org.json.JSONObject;

public class BannerInfo {
    public String bannerText;
    public String bannerBtn;
    public String cmd;
    public int status;
    public long remainTime;

    /**
     * With a null object the strings stay null and numbers 0; with an object, the opt readers give
     * "" or 0 for missing keys.
     */
    public BannerInfo(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                bannerText = jsonObject.optString("banner_text");
                bannerBtn = jsonObject.optString("banner_btn");
                status = jsonObject.optInt("status");
                cmd = jsonObject.optString("cmd");
                jsonObject.optLong("vip_end_time");
                remainTime = jsonObject.optLong("remainTime");

            }catch (Exception e){
                NovelLog.logException(e);
            }

        }
    }
}
