/*
 * Parses the last-page comment header from JSON, keeping parsed equal to the returned value.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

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

    public boolean parse(JSONObject json) {
        if (json == null) {
            this.parsed = false;
            return false;
        }
        try {
            // The status is read from the key "statue". status, title and num are required, so any
            // missing one throws and fails the whole parse.
            this.status = json.getString("statue");
            this.title = json.getString("title");
            this.sub = json.optString("sub");
            this.num = json.getString("num");
            // A num that is not all digits becomes "0", e.g. "12k" or "-3" gives "0"; an empty num
            // stays empty.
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
