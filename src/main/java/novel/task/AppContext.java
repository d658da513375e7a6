package novel.task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import reader.model.ChapterRecord;

/**
 * Reads the recommend reply (data.novel.recommend, RecommendTask): one record a recommended book
 * (gid, title, cover), with the reader's show rule the book carries (fraq, itemCount).
 */
public class AppContext implements JsonParser<List<ChapterRecord>> {

    /** Null when the reply has no recommend dataset. */
    @Override
    public List<ChapterRecord> parse(JSONObject json) {
        JSONObject novel = json.optJSONObject("novel");
        JSONObject recommend = novel != null ? novel.optJSONObject("recommend") : null;
        JSONArray dataset = recommend != null ? recommend.optJSONArray("dataset") : null;
        if (dataset == null) {
            return null;
        }
        List<ChapterRecord> records = new ArrayList<>();
        for (int i = 0; i < dataset.length(); i++) {
            JSONObject item = dataset.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ChapterRecord record = new ChapterRecord();
            record.bookId = item.optString("gid");
            record.title = item.optString("title");
            record.url = item.optString("cover");
            record.chapterIndex = item.optInt("fraq");
            record.pageCount = item.optInt("itemCount");
            records.add(record);
        }
        return records;
    }
}
