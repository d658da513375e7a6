/*
 * Carries a book between host and reader as a Serializable bean, with several id and name fields
 * that the code fills from one value. The long constructor copies one id into id, bookId and gid,
 * and one name into bookName and title. toJsonObject writes eight of the fields under snake_case
 * keys, and parse reads that same eight back, refilling the copies from id and name. Fields
 * outside those eight do not survive a toJsonObject and parse round trip.
 */
package reader.manager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book handed from the host to the reader (extra "book_info") and back for progress saving.
 */
public class BookInfo implements Serializable {
    public String id;
    public String bookId;
    public String gid;
    public String bookName;
    public String title;
    public String name;
    public String novelId;
    public String novelName;
    public String author;
    public String authorName;
    public int type;
    public int bookType;
    public int mode;
    public int status;
    public int loadMode;
    public String query;
    public String key;
    public String bookKey;
    public String sourceId;
    public String sourceTag;
    public String sourceInfo;
    public String directoryId;
    public String freeFlag;
    public boolean free;
    public boolean hijack;
    public boolean hijacked;
    public String hijackKey;
    public boolean pirated;
    public boolean isPirated;
    public boolean isTranscoded;
    public String chapterId;
    public String currentChapterId;
    /**
     * -1 means no chapter index; the no-arg constructor keeps it, and parse falls back to it when
     * chapter_index is absent.
     */
    public int chapterIndex = -1;
    public String chapterOffset;
    public String chapterName;
    public String chapterTitle;
    public String chapterKey;
    public String chapterUrl;
    public String chapterIcon;
    public int chapterFlag;
    public float chapterPercent;
    public boolean gotoLast;
    public int oldPosition = -1;
    public String oldPositionKey;
    public int oldReadPosition = -1;
    public String oldReadPositionKey;
    public int position;
    public String positionText;
    public float progress;
    public float pageProgress;
    public String textBeforeSize;
    public int textLength;
    public long timestamp;
    public String extraJson;
    public String listInfo;
    public String topNotice;
    public String voiceRole;
    /** The read-aloud speed and voice given to the player; below 0 or null the player's own. */
    public int speed = -1;
    public String voiceName;
    public String voiceId;
    /** The page read and its position key, as the read-aloud player is told them. */
    public int pageIndex;
    public String positionKey;

    public BookInfo() {
    }

    /**
     * The id argument fills id, bookId and gid, and the name fills bookName and title; name,
     * author, novelId and the other fields not passed in keep their defaults.
     */
    public BookInfo(String id, String name, int type, String freeFlag, String chapterId, int chapterIndex,
                    String chapterOffset, String sourceId, String chapterUrl, String query, String sourceInfo,
                    String sourceTag, String hijackKey, String extraJson) {
        this.id = id;
        this.bookId = id;
        this.gid = id;
        this.bookName = name;
        this.title = name;
        this.type = type;
        this.freeFlag = freeFlag;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
        this.sourceId = sourceId;
        this.chapterUrl = chapterUrl;
        this.query = query;
        this.sourceInfo = sourceInfo;
        this.sourceTag = sourceTag;
        this.hijackKey = hijackKey;
        this.extraJson = extraJson;
    }

    /**
     * Null fields are left out, because JSONObject.put with a null value drops the key; parse's
     * optString then reads such a key back as null.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", bookName);
            json.put("type", type);
            json.put("chapter_id", chapterId);
            json.put("chapter_index", chapterIndex);
            json.put("chapter_offset", chapterOffset);
            json.put("goto_last", gotoLast);
            json.put("extra", extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The book toJsonObject wrote; null for text that is no JSON object.
     */
    public static BookInfo parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BookInfo info = new BookInfo();
            // Using optString with a null fallback keeps an absent key null, which matches
            // toJsonObject leaving null fields out.
            info.id = json.optString("id", null);
            info.bookId = info.id;
            info.gid = info.id;
            info.bookName = json.optString("name", null);
            info.title = info.bookName;
            // A missing type reads as 0 and a missing goto_last as false, while chapter_index
            // falls back to -1, the field's own default.
            info.type = json.optInt("type");
            info.chapterId = json.optString("chapter_id", null);
            info.chapterIndex = json.optInt("chapter_index", -1);
            info.chapterOffset = json.optString("chapter_offset", null);
            info.gotoLast = json.optBoolean("goto_last");
            info.extraJson = json.optString("extra", null);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Prefixes the JSON form with "BookInfo ", so only the eight serialized fields show. For
     * example, a book with only id 7 set gives BookInfo
     * {"id":"7","type":0,"chapter_index":-1,"goto_last":false}.
     */
    public StringBuilder describe() {
        return new StringBuilder("BookInfo ").append(toJsonObject());
    }
}
