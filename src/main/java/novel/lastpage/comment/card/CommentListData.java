/*
 * Parses the comment section of the last page from a JSON object into a name, a type, two counts,
 * two link strings and a list of comment items. The inherited parsed flag is set to match the
 * returned result. Items whose own parse fails are skipped, and each kept item gets the section
 * type copied into showReply.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扉页下半部分评论的数据
 */
public class CommentListData extends BaseResponseData {

    public String name;
    public String type;
    public String totalNum;
    public String followNum;
    public String listCommand;
    public String infoCommand;

    public List<CommentItem> items = new ArrayList<CommentItem>();

    public boolean parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            parsed = false;
            return false;
        }

        try {
            this.name = jsonObject.optString("name");
            // The type falls back to "0" when the key is absent.
            this.type = jsonObject.optString("type", "0");
            this.totalNum = jsonObject.optString("totalnum");
            this.followNum = jsonObject.optString("follownum");
            this.listCommand = jsonObject.optString("listcommand");
            this.infoCommand = jsonObject.optString("infocommand");

            // A count that is present but not all digits is reset to "0", so "12k" becomes "0",
            // while an empty string stays empty.
            if (!TextUtils.isEmpty(totalNum) && !TextUtils.isDigitsOnly(totalNum)) {
                totalNum = "0";
            }

            if (!TextUtils.isEmpty(followNum) && !TextUtils.isDigitsOnly(followNum)) {
                followNum = "0";
            }

            // A missing "list" array throws, so the whole parse fails even though the header
            // fields above were already assigned.
            JSONArray innerArray = jsonObject.getJSONArray("list");

            for (int i = 0; i < innerArray.length(); i++) {
                JSONObject itemObject = innerArray.getJSONObject(i);
                CommentItem item = new CommentItem();

                if (item.parse(itemObject)) {
                    item.showReply = this.type;
                    // Inserting at index 0 reverses the JSON order: entries A, B, C end up as C,
                    // B, A.
                    this.items.add(0, item);
                }
            }

            parsed = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parsed = false;
        return false;
    }
}
