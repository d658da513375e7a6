package common.common.sdk.launch;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import reader.book.ReaderNovelBook;

/**
 * An online book the shelf opens in the reader from its stored data (a transcoded site book):
 * the store's rating and extra data, the recommendation it came from, and the shelf's reading
 * progress. extraJson holds author, image, cpsrc, from and slog, as the shelf builds it.
 */
public class OnlineBookData extends ReaderNovelBook {
    public String score;
    public String extraInfo;
    public int extraType;
    /** The recommendation's type from the book's recomql; -1 when it came from none. */
    public int recommendType = -1;
    /** The shelf's reading progress of the book (NovelUtility.getProgressInfo). */
    public String progressInfo;

    public OnlineBookData(String gid, String name, int type, int readerType, int chapterIndex, String chapterId,
                          String score, String extraInfo, String extraJson) {
        super(gid, name, type, null, null, null, chapterId, null, null, null, null, 0L);
        this.readerType = readerType;
        this.chapterIndex = chapterIndex;
        this.score = score;
        this.extraInfo = extraInfo;
        this.extraJson = extraJson;
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject json = new JSONObject(extraJson);
                this.author = json.optString("author", null);
                this.authorName = this.author;
                this.coverUrl = json.optString("image", null);
                this.cpsrc = json.optString("cpsrc", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
