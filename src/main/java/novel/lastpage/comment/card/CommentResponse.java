/*
 * Parses the last-page response into its head, rec and comment parts, each parsed by its own
 * class.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse extends BaseResponseData {
    public CommentListData comment;
    public CommentHeaderData head;
    public LastPageRecommendData rec;

    public CommentListData getComment() {
        return this.comment;
    }

    public boolean parse(JSONObject json) {
        if (json == null) {
            this.parsed = false;
            return false;
        }
        try {
            // A missing errno counts as "0". Any other value, e.g. "1", fails the parse before any
            // part is read.
            if (!TextUtils.equals(json.optString("errno", "0"), "0")) {
                this.parsed = false;
                return false;
            }
            // All three objects are required, and a missing one fails the whole response even if
            // earlier parts were set. The parts' own parse results are not checked here, so
            // callers must read each part's parsed flag.
            JSONObject headJson = json.getJSONObject("head");
            this.head = new CommentHeaderData();
            this.head.parse(headJson);
            JSONObject recJson = json.getJSONObject("rec");
            this.rec = new LastPageRecommendData();
            this.rec.parse(recJson);
            JSONObject commentJson = json.getJSONObject("comment");
            this.comment = new CommentListData();
            this.comment.parse(commentJson);
            this.parsed = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            this.parsed = false;
            return false;
        }
    }
}
