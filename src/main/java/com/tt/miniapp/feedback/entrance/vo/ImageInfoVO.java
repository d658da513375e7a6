package com.tt.miniapp.feedback.entrance.vo;

import org.json.JSONObject;

/**
 * An image the feedback server keeps for a report: its uri (sent with the report), its url and size.
 */
public class ImageInfoVO {
    public String uri;
    public String url;
    public int width;
    public int height;

    public static ImageInfoVO parse(JSONObject json) {
        ImageInfoVO info = new ImageInfoVO();
        info.uri = json.optString("web_uri");
        info.url = json.optString("url");
        info.width = json.optInt("width");
        info.height = json.optInt("height");
        return info;
    }
}
