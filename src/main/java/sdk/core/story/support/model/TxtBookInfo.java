package sdk.core.story.support.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.reader.model.StoryBookInfo;

/**
 * A local TXT book (type 4): the file it is read from, how it was opened (4 from this app, 5 from
 * another) and when it was first added; its txt id is the hash of its file name.
 */
public class TxtBookInfo extends StoryBookInfo {
    public String filePath;
    public int openMode;
    public long addTime;

    public TxtBookInfo() {
        this.type = 4;
    }

    /** The reader reads the book from its file, named by "file_path" (as the host's data service reads it too). */
    @Override
    public String readerExtra() {
        try {
            return new JSONObject().put("file_path", filePath).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
