/*
 * Holds one subscription template's id, title and accept flag, built directly or parsed from JSON,
 * and written back to JSON for sending. toJson carries only the id and the flag, so the title does
 * not round-trip.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFromServer {
    public String tplId;
    public String title;

    public boolean accept;

    /**
     * With this constructor, title stays null and accept stays false.
     */
    public SubscriptionFromServer(String tplId) {
        this.tplId = tplId;
    }

    public SubscriptionFromServer(String tplId, String title, boolean accept) {
        this.tplId = tplId;
        this.title = title;
        this.accept = accept;
    }

    public SubscriptionFromServer(JSONObject jsonObject) {
        // A null object leaves every field at its default: null strings and false.
        if (null == jsonObject) {
            return;
        }
        // optString and optBoolean fall back to an empty string and false when a key is missing.
        this.tplId = jsonObject.optString("tpl_id");
        this.title = jsonObject.optString("title");
        this.accept = jsonObject.optBoolean("accept");
    }

    @Override
    public String toString() {
        // Produces output such as SubscriptionFromServer{tpl_id=t1, title=null, accept=true}.
        StringBuilder sb = new StringBuilder();
        sb.append("SubscriptionFromServer{");
        sb.append("tpl_id=").append(tplId).append(", ");
        sb.append("title=").append(title).append(", ");
        sb.append("accept=").append(accept);
        sb.append("}");
        return sb.toString();
    }

    public String getTplId() {
        return this.tplId;
    }

    public void toggleAccept() {
        this.accept = !accept;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tpl_id", this.tplId);
            jsonObject.put("accept", this.accept);
        } catch (JSONException e) {
            // On failure, the partly filled object is still returned.
            AppBrandLogger.e("UserAlwaysSubscription", "", e);
        }
        return jsonObject;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }
}
