/*
 * Holds a title, a subtitle and a show-always flag that round-trip through JSON under the keys
 * title, sub_title and show_always.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeAuthShowConfig {
    public String title;
    public String subTitle;
    public boolean showAlways;

    public SubscribeAuthShowConfig() {

    }

    public SubscribeAuthShowConfig(JSONObject json) {
        // A null object leaves both strings null and the flag false; missing keys read as empty
        // strings and false.
        if (json != null) {
            title = json.optString("title");
            subTitle = json.optString("sub_title");
            showAlways = json.optBoolean("show_always");
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject toJson() {
        JSONObject retJson = new JSONObject();
        // A null title or subtitle leaves its key out; a JSONException is logged and the object
        // built so far is returned.
        try {
            retJson.put("title", title);
            retJson.put("sub_title", subTitle);
            retJson.put("show_always", showAlways);
        } catch (JSONException e) {
            AppBrandLogger.e("SubscribeAuthShowConfig", "", e);
        }

        return retJson;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }

    public boolean isShowAlways() {
        return showAlways;
    }
}
