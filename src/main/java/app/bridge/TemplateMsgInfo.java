/*
 * Holds one message template's fields parsed from JSON, with a TemplateLimit built from the limit
 * string. toString writes the fields back as JSON but leaves out templateId. Helpers report
 * whether status is 1 and whether the entry is over two hours old.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMsgInfo {
    public String templateId;
    public String title;
    public String content;
    public int status;
    public int type;
    public int timesType;
    public long lastUpdateTime;
    public TemplateLimit limit;

    public TemplateMsgInfo(String templateId, JSONObject json) {
        // With a null object every field, templateId included, keeps its default; a missing
        // lastUpdateTime becomes the current time, so a fresh entry does not read as expired.
        if (json != null) {
            this.templateId = templateId;
            title = json.optString("title");
            content = json.optString("content");
            status = json.optInt("status");
            type = json.optInt("type");
            timesType = json.optInt("times_type");
            lastUpdateTime = json.optLong("lastUpdateTime", System.currentTimeMillis());
            limit = new TemplateLimit(json.optString("limit"));
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("content", content);
            json.put("status", status);
            json.put("type", type);
            json.put("times_type", timesType);
            json.put("lastUpdateTime", lastUpdateTime);
            if (limit != null) {
                json.put("limit", limit.toString());
            }
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("TemplateMsgInfo", "", e);
        }
        return json.toString();
    }

    public int getTimesType() {
        return timesType;
    }

    public boolean isSubscribed() {
        return status == 1;
    }

    public int getType() {
        return type;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    // Expired after more than two hours since the last update
    public boolean isExpired() {
        // Math.abs makes a timestamp over two hours in the future expired too; an entry updated
        // 7200001 ms ago is expired, one updated exactly 7200000 ms ago is not.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > 7200000L;
    }
}
