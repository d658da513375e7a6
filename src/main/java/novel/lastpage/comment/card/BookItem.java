/*
 * Parses one recommended book from JSON, keeping parsed equal to the returned value.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookItem extends BaseResponseData {
    public String authorName;
    public String bookName;
    public String category;
    public String imageUrl;
    public String recommendWords;
    public String status;
    public String url;

    public boolean parse(JSONObject json) {
        if (json == null) {
            this.parsed = false;
            return false;
        }
        try {
            // gid is read only to require it: a missing key throws and fails the parse, but its
            // value is not kept.
            json.getString("gid");
            this.bookName = json.getString("bookname");
            this.url = json.getString("url");
            // The optional fields use optString, which yields an empty string when the key is
            // absent.
            this.imageUrl = json.optString("imageurl");
            this.category = json.optString("category");
            this.authorName = json.optString("authorname");
            this.status = json.optString("status");
            this.recommendWords = json.optString("recommendwords");
            // A bookname that is present but empty still fails, e.g. "bookname": "" returns false.
            if (TextUtils.isEmpty(this.bookName)) {
                this.parsed = false;
                return false;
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
