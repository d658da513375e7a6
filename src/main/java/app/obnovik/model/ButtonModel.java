/*
 * Builds a button description from JSON. parse returns null for null input. id and eventName
 * default to "", while visible, enable and animate take optString's own default. data stays null
 * unless a "data" object is present; if it is, every PostData field is filled, and missing keys
 * become "".
 */
package app.obnovik.model;

import org.json.JSONObject;

public class ButtonModel {
    public String animate;
    public PostData data;
    public String enable;
    public String eventName;
    public String id;
    public String visible;

    public static ButtonModel parse(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            ButtonModel model = new ButtonModel();
            model.id = json.optString("id", "");
            // These flags stay strings rather than booleans, so values such as "true" and "1"
            // remain distinct.
            model.visible = json.optString("visible");
            model.enable = json.optString("enable");
            model.eventName = json.optString("eventName", "");
            model.animate = json.optString("animate");
            // The payload keys are mostly snake_case ("topic_id", "logid"), but inputScheme is
            // read under the camel-case key "inputScheme".
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                model.data = new PostData();
                model.data.num = data.optString("num", "");
                model.data.topicId = data.optString("topic_id", "");
                model.data.parentId = data.optString("parent_id", "");
                model.data.content = data.optString("content", "");
                model.data.contentColor = data.optString("content_color", "");
                model.data.imageUrl = data.optString("image_url", "");
                model.data.inputContent = data.optString("input_content", "");
                model.data.inputScheme = data.optString("inputScheme", "");
                model.data.placeholder = data.optString("placeholder", "");
                model.data.rename = data.optString("rename", "");
                model.data.logId = data.optString("logid", "");
                model.data.commentConf = data.optString("comment_conf", "");
                model.data.source = data.optString("source", "");
            }

            return model;
        }
    }
}
