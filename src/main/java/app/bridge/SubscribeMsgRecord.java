package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer to report: the template and how it was answered (1 accepted once, 2 accepted and not
 * to be asked again, 3 refused and not to be asked again).
 */
public class SubscribeMsgRecord {
    public final String templateId;
    public final int type;

    public SubscribeMsgRecord(String templateId, int type) {
        this.templateId = templateId;
        this.type = type;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("tpl_id", templateId).put("type", type);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
