/*
 * Parses one comment from JSON. uname and content are required, and the other fields become empty
 * strings through optString when absent.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends BaseResponseData {
    public String command;
    public String content;
    public String createTime;
    public String replyNum;
    /**
     * parse does not read this field, so after parsing it stays "0" unless assigned elsewhere;
     * CommentCardHolder shows replies only for "1".
     */
    public String showReply = "0";
    public String upNum;
    public String userIcon;
    public String userName;

    public boolean parse(JSONObject json) {
        if (json == null) {
            this.parsed = false;
            return false;
        }
        try {
            this.userName = json.getString("uname");
            this.content = json.getString("content");
            this.userIcon = json.optString("usericon");
            this.createTime = json.optString("createtime");
            this.upNum = json.optString("upnum");
            this.replyNum = json.optString("replynum");
            this.command = json.optString("command");
            // A count that is not all digits falls back to "0", e.g. "1.2w" becomes "0". An absent
            // count stays an empty string rather than "0".
            if (!TextUtils.isEmpty(this.upNum) && !TextUtils.isDigitsOnly(this.upNum)) {
                this.upNum = "0";
            }
            if (!TextUtils.isEmpty(this.replyNum) && !TextUtils.isDigitsOnly(this.replyNum)) {
                this.replyNum = "0";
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
