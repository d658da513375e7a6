package app.novel.core.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;

/**
 * The banner at the bottom of the pay preview: its type, text, the scheme a tap opens, and its
 * icon by day and by night. Text that is not JSON leaves every field empty.
 */
public class PageInfo {
    public String type;
    public String text;
    public String scheme;
    public String dayIcon;
    public String nightIcon;

    public PageInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            type = object.optString("type");
            text = object.optString("text");
            scheme = object.optString("scheme");
            dayIcon = object.optString("icon");
            nightIcon = object.optString("icon_night");
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
    }
}
