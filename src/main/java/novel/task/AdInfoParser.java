/*
 * Parses a JSON object into a Marker whose value is the "ad_info" string, which is an empty string
 * when that key is missing; a null JSON object yields null rather than an empty Marker.
 */
package novel.task;

import app.model2.Marker;

import org.json.JSONObject;

/**
 * 将广告信息解析成Marker对象
 */
public final class AdInfoParser implements JsonParser {

    @Override
    public Object parse(JSONObject json) {
        Marker adInfo;
        if (json != null) {
            adInfo = new Marker();

            String type = json.optString("ad_type");// 获取广告类型

            String adInfoText = json.optString("ad_info");// 获取广告内容
            adInfo.value = adInfoText;
        } else {
            adInfo = null;
        }
        return adInfo;
    }

}
