package novel.lastpage.comment.card;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header block of the comment response. The status is read from the key "statue" as spelled.
 */
public class CommentHeaderData extends BaseResponseData {
    public String num;
    public String status;
    public String sub;
    public String title;

    public String getSub() {
        return this.sub;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * "statue", "title" and "num" are required, and any missing one fails the parse. "sub"
     * defaults to an empty string.
     */
    public boolean parse(JSONObject jSONObject) {
        if (jSONObject == null) {
            this.parsed = false;
            return false;
        }
        try {
            this.status = jSONObject.getString("statue");
            this.title = jSONObject.getString("title");
            this.sub = jSONObject.optString("sub");
            this.num = jSONObject.getString("num");
            // A non-numeric num such as "-1" becomes "0". An empty num stays empty.
            if (!TextUtils.isEmpty(this.num) && !TextUtils.isDigitsOnly(this.num)) {
                this.num = "0";
            }
            this.parsed = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            this.parsed = false;
            return false;
        }
    }
}
