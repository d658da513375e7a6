/*
 * Parses the recommendation section of the last page, which has a required title and a required
 * list of book entries. Only entries whose own parse succeeds are kept, in their JSON order. The
 * inherited parsed flag mirrors the return value.
 */
package novel.lastpage.comment.card;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扉页相关推荐的数据，包括名称和列表，即名称名下对应的多个书籍条目
 */
public class LastPageRecommendData extends BaseResponseData {

    public String title;

    /**
     * 书籍列表
     */
    public List<BookItem> items = new ArrayList<BookItem>();

    public boolean parse(JSONObject response) {
        if (null == response) {
            parsed = false;
            return false;
        }

        // Recreates the list if outside code set it to null. Entries from an earlier parse are
        // kept, and new ones are appended after them.
        if (null == this.items) this.items = new ArrayList<BookItem>();

        // getString and getJSONArray throw when "name" or "list" is missing, which leads to the
        // failure return below.
        try {
            // 呈现到屏幕上的标题
            this.title = response.getString("name");

            // 列表中的每个子项
            JSONArray innerArray = response.getJSONArray("list");

            for (int i = 0; i < innerArray.length(); i++) {
                JSONObject jsonObject = innerArray.getJSONObject(i);
                BookItem bookItem = new BookItem();

                if (bookItem.parse(jsonObject)) {
                    this.items.add(bookItem);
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
