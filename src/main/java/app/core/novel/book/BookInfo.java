/*
 * Reader-side book record that adds download, cache, cover, chapter and card fields to the base
 * model book info. Constructors either copy another instance or take raw values; each raw-value
 * constructor derives sourceType from the book type and runs parseKey on a source string to set
 * key and keyType, or rpsIndex and rpsUrl. toJson and fromJson carry bookType and the extra fields
 * through a JSON string with snake_case keys, and fromJson also derives sourceType again from
 * book_type. toString lists the fields for logging.
 */
package app.core.novel.book;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 阅读器书籍信息。
 */
public class BookInfo extends app.core.novel.model.BookInfo implements Serializable {

    /**
     * Read once when the class initializes, so later changes to NovelRuntime.debugEnabled have no
     * effect; it only gates logging of parse failures.
     */
    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    /**
     * 文件路径。
     */
    public String      filePath;

    /**
     * 下载时间。
     */
    public long        downloadTime;

    /**
     * 下载Id。
     */
    public long        downloadId;

    /**
     * 章节缓存id。
     */
    public String      chapterCacheId;

    /**
     * 封面图片Url
     */
    public String      coverImageUrl;

    /**
     * 最新章节的名称。
     */
    public String      lastChapter;

    /**
     * 最后更新时间。
     */
    public long        lastUpdateTime;

    /**
     * 下载信息
     */
    public String      downloadInfo;

    /**
     * 卡片信息
     */
    public String      cardInfo;

    /**
     * The extra fields, and the inherited bookType, author, chapterUrl and directoryId, are copied
     * only when oldInfo is itself this subclass. A plain base instance gets only what the parent
     * constructor does with it, and the extra fields keep their defaults.
     */
    public BookInfo(app.core.novel.model.BookInfo oldInfo) {

        super(oldInfo);

        if (oldInfo != null && oldInfo instanceof BookInfo) {

            BookInfo novelInfo = (BookInfo) oldInfo;
            filePath = novelInfo.filePath;
            downloadTime = novelInfo.downloadTime;
            downloadId = novelInfo.downloadId;
            bookType = novelInfo.bookType;
            author = novelInfo.author;
            chapterUrl = novelInfo.chapterUrl;
            directoryId = novelInfo.directoryId;
            chapterCacheId = novelInfo.chapterCacheId;
            coverImageUrl = novelInfo.coverImageUrl;
            lastChapter = novelInfo.lastChapter;
            lastUpdateTime = novelInfo.lastUpdateTime;
            downloadInfo = novelInfo.downloadInfo;
            cardInfo = novelInfo.cardInfo;
        }
    }

    /**
     * Only keys present in the JSON overwrite fields, so absent keys leave current values
     * untouched, and a null or empty string changes nothing. If a key holds a value of the wrong
     * type, the getter throws JSONException and the remaining keys are skipped, but fields
     * assigned before it keep their new values.
     */
    public void fromJson(String reference) {
        if (!TextUtils.isEmpty(reference)) {
            try {
                JSONObject jos = new JSONObject(reference);
                if (jos.has("book_type")) {
                    bookType = jos.getInt("book_type");

                    // 按书籍类型确定来源类型
                    switch (bookType) {
                        // Worked mapping: book_type 2 gives sourceType 1, 5 gives 4, and 7 falls
                        // to the default of 2. The constructors map unlisted types to 1 instead.
                        case 0:
                            sourceType = 0;
                            break;
                        case 1:
                        case 2:
                            sourceType = 1;
                            break;
                        case 4:
                        case 5:
                            sourceType = 4;
                            break;
                        case 3:
                            sourceType = 3;
                            break;
                        default:
                            sourceType = 2;
                            break;
                    }
                }

                if (jos.has("author")) {
                    author = jos.getString("author");
                }

                if (jos.has("chapter_cache_id")) {
                    chapterCacheId = jos.getString("chapter_cache_id");
                }

                if (jos.has("chapter_url")) {
                    chapterUrl = jos.getString("chapter_url");
                }

                if (jos.has("cover_image_url")) {
                    coverImageUrl = jos.getString("cover_image_url");
                }

                if (jos.has("directory_id")) {
                    directoryId = jos.getString("directory_id");
                }

                if (jos.has("download_id")) {
                    downloadId = jos.getLong("download_id");
                }

                if (jos.has("download_time")) {
                    downloadTime = jos.getLong("download_time");
                }

                if (jos.has("file_path")) {
                    filePath = jos.getString("file_path");
                }

                if (jos.has("last_chapter")) {
                    lastChapter = jos.getString("last_chapter");
                }
                if (jos.has("last_update_time")) {
                    lastUpdateTime = jos.getLong("last_update_time");
                }

                if (jos.has("download_info")) {
                    downloadInfo = jos.getString("download_info");
                }

                if (jos.has("card_info")) {
                    cardInfo = jos.getString("card_info");
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("NovelBookInfo", "decode json string failed!", e);
                }
            }
        }
    }

    /**
     * Accepts three shapes and leaves fields unchanged for anything else. "rps:3_abc" sets
     * rpsIndex 3 and rpsUrl "abc". "12_34_56" (exactly three integers) sets keyType 1 and stores
     * the whole string as key. "a:b:123:c" (four colon parts, third a long) sets keyType 0 and key
     * "123".
     */
    public void parseKey(String val) {
        if (!TextUtils.isEmpty(val)) {
            if (val.startsWith("rps:")) {
                if (TextUtils.isEmpty(val) || !val.startsWith("rps:")) {
                    return;
                }

                val = val.substring(4);
                // Exactly two parts are required, so a URL that itself contains an underscore is
                // rejected.
                String[] arrays = val.split("_");
                if (arrays == null || arrays.length != 2) {
                    return;
                }

                // -1 stays if parsing fails, so the check below rejects non-numeric or negative
                // indexes, e.g. "rps:x_abc" or "rps:-2_abc".
                int index = -1;
                String url = null;
                try {
                    index = Integer.valueOf(arrays[0]);
                    url = arrays[1];
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }

                if (index < 0 || TextUtils.isEmpty(url)) {
                    return;
                }

                rpsIndex = index;
                rpsUrl = url;
            } else {
                String[] arrays = val.split("_");
                if (arrays != null && arrays.length == 3) {
                    try {
                        Integer.parseInt(arrays[0]);
                        Integer.parseInt(arrays[1]);
                        Integer.parseInt(arrays[2]);

                        keyType = 1;
                        key = val;
                        return;
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached when the underscore form has the wrong part count or any non-integer
                // part.
                arrays = val.split(":");
                if (arrays != null && arrays.length == 4) {
                    try {
                        Long.parseLong(arrays[2]);

                        keyType = 0;
                        key = arrays[2];
                        return;
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Type mapping: 3 gives sourceType 3, 0 gives 0, 4 or 5 give 4, and everything else (e.g. 2)
     * gives 1. source is only parsed as a key string and is not stored as text.
     */
    public BookInfo(String name, String uuid, int type, String source, String entryUrl) {
        super(name, uuid, -1, -1, null, 0.0F, null, null);

        int sourceValue = 1;
        if (type == 3) {
            sourceValue = 3;
        } else if (type == 0) {
            sourceValue = 0;
        } else if (type == 4 || type == 5) {
            sourceValue = 4;
        }

        parseKey(source);
        sourceType = sourceValue;

        this.entryUrl = entryUrl;
        bookType = type;
    }

    /**
     * Arguments land in fields that differ from their names: history1 becomes entryUrl, history2
     * directoryId, history3 chapterCacheId, history4 chapterUrl, history5 author, history6
     * coverImageUrl, cacheid lastChapter and time lastUpdateTime. booktcover goes only to the
     * parent constructor.
     */
    public BookInfo(String bookname, String bookuuid, int booktype, String booktcover, String unitdata,
            String history1, String history2, String history3, String history4, String history5,
            String history6, String cacheid, long time) {
        super(bookname, bookuuid, -1, booktcover, -1, null, 0.0F, null, null);

        int sourceValue = 1;
        if (booktype == 3) {
            sourceValue = 3;
        } else if (booktype == 0) {
            sourceValue = 0;
        } else if (booktype == 4 || booktype == 5) {
            sourceValue = 4;
        }

        parseKey(unitdata);
        sourceType = sourceValue;

        entryUrl = history1;
        bookType = booktype;

        directoryId = history2;
        chapterCacheId = history3;
        chapterUrl = history4;
        author = history5;
        coverImageUrl = history6;
        lastChapter = cacheid;
        lastUpdateTime = time;
    }

    public BookInfo(String bookname, String bookuuid, int booktype, String booktcover, String unitdata,
            String filepath, long time1, long time2) {

        // This chains to the five-argument constructor, so booktcover is parsed as the key source
        // and unitdata becomes entryUrl. time1 is stored as downloadTime and time2 as downloadId.
        this(bookname, bookuuid, booktype, booktcover, unitdata);
        filePath = filepath;
        downloadTime = time1;
        downloadId = time2;
    }

    public BookInfo(String bookname, String register, int version, String refer, String origin,
            String agent, String cookie, String author, String cover, String last, String cache, long t) {
        // refer is parsed as the key source, origin becomes entryUrl and version becomes bookType.
        // The remaining arguments shift one field along from their names, e.g. cover becomes
        // author and last becomes coverImageUrl.
        this(bookname, register, version, refer, origin);

        directoryId = agent;
        chapterCacheId = cookie;
        chapterUrl = author;
        this.author = cover;
        coverImageUrl = last;
        lastChapter = cache;
        lastUpdateTime = t;
    }

    /**
     * 生成 json 字符串
     * 
     * @return json 字符串
     */
    public String toJson() {

        // bookType is always written. Strings are written only when non-empty, and longs only when
        // zero or more, so a negative value acts as unset and is omitted. Because fromJson skips
        // absent keys, reading this back into an existing object leaves omitted fields as they
        // were. sourceType, key and the rps fields are not written; fromJson derives sourceType
        // again from book_type.
        JSONObject jos = new JSONObject();
        try {
            jos.put("book_type", bookType);
            if (!TextUtils.isEmpty(filePath)) {
                jos.put("file_path", filePath);
            }

            if (downloadId >= 0) {
                jos.put("download_id", downloadId);
            }

            if (downloadTime >= 0) {
                jos.put("download_time", downloadTime);
            }

            if (!TextUtils.isEmpty(chapterUrl)) {
                jos.put("chapter_url", chapterUrl);
            }

            if (!TextUtils.isEmpty(chapterCacheId)) {
                jos.put("chapter_cache_id", chapterCacheId);
            }

            if (!TextUtils.isEmpty(directoryId)) {
                jos.put("directory_id", directoryId);
            }

            if (!TextUtils.isEmpty(author)) {
                jos.put("author", author);
            }

            if (!TextUtils.isEmpty(coverImageUrl)) {
                jos.put("cover_image_url", coverImageUrl);
            }

            if (!TextUtils.isEmpty(lastChapter)) {
                jos.put("last_chapter", lastChapter);
            }

            if (!TextUtils.isEmpty(downloadInfo)) {
                jos.put("download_info", downloadInfo);
            }

            if (!TextUtils.isEmpty(cardInfo)) {
                jos.put("card_info", cardInfo);
            }

            if (lastUpdateTime >= 0) {
                jos.put("last_update_time", lastUpdateTime);
            }
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("NovelBookInfo", "json encode failed!", e);
            }
            // Callers get null rather than a partial JSON string when encoding fails.
            return null;
        }

        return jos.toString();
    }

    @Override
    public String toString() {
        // Labels keep an "m" prefix, and directoryId is labelled mDirectoryUrl. The final cardInfo
        // value and the closing bracket are handed to Logger.buildString, whose result is
        // returned.
        StringBuilder b = new StringBuilder();
        b.append(super.toString());
        b.append(" NovelBookInfo [mFilePath=");
        b.append(filePath);
        b.append(", mDownloadTime=");
        b.append(downloadTime);
        b.append(", mDownloadId=");
        b.append(downloadId);
        b.append(", mBookType=");
        b.append(bookType);
        b.append(", mAuthor=");
        b.append(author);
        b.append(", mChapterUrl=");
        b.append(chapterUrl);
        b.append(", mDirectoryUrl=");
        b.append(directoryId);
        b.append(", mChapterCacheId=");
        b.append(chapterCacheId);
        b.append(", mCoverImageUrl=");
        b.append(coverImageUrl);
        b.append(", mLastChapter=");
        b.append(lastChapter);
        b.append(", mLastUpdateTime=");
        b.append(lastUpdateTime);
        b.append(", mDownloadInfo=");
        b.append(downloadInfo);
        b.append(", mCardInfo=");

        return Logger.buildString(b, cardInfo, "]");
    }

}
