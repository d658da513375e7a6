/*
 * Synchronizes the local bookshelf with the server in both directions. The constructor reads the
 * shelf books from the download database and copies them into novel.task.BookInfo records, reusing
 * that type's fields as slots for sync values. buildParams turns those records into the "infos"
 * JSON array, together with a preset flag. parse reads any preset books from the reply, then
 * either clears the local downloads when the cloud shelf is empty or rebuilds a BookInfo for each
 * cloud entry. The "web_params" JSON is carried through both directions to keep the last chapter
 * title and id.
 */
package novel.task;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.CallbackResult;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.BuildConfig;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import app.db.download.ClearDownloadsTransaction;
import app.db.download.SearchBoxDownloadDao;
import app.novel.shelf2.BookShelfManager;
import app.novel.download.query.DownloadQuery;
import novel.shelf.util.NovelShelfUtils;

public class NovelShelfSyncTask extends BaseTask<CallbackResult> implements ResponseParser {
    /**
     * Snapshot of the shelf taken at construction time. Changes made to the shelf afterwards are
     * not sent.
     */
    public final List<novel.task.BookInfo> records;
    /**
     * Sent as need_preset 1 or 0 to ask the server for preset (recommended) books.
     */
    public boolean needPreset = false;

    /**
     * 使用该构造器, 将自动读取书架数据, 解析成json发送给服务器
     */
    public NovelShelfSyncTask(boolean needPreset) {
        // "shoubaishelfsync" and 1105 are the action name and code passed to BaseTask. The rest of
        // the constructor loads and converts the shelf.
        super("shoubaishelfsync", 1105);
        // prepare runs before the DAO reads the shelf books, and parse repeats the same order
        // before it queries downloads.
        NovelShelfUtils.prepare();
        ArrayList<BookInfo> tmpBookInfoList = SearchBoxDownloadDao.getInstance().loadShelfBooks();

        List<novel.task.BookInfo> list = new ArrayList<>();
        // Fields are repurposed: title holds the gid as a string, author the current cid, coverUrl
        // the raw hijackExtra JSON, cover the current chapter title, description needNew, category
        // chapterProgress, summary operateStatus, and status the chapter index. buildParams reads
        // them back under the same mapping.
        for (BookInfo bookInfo : tmpBookInfoList) {
            novel.task.BookInfo novelInfo;
            if (bookInfo == null) {
                novelInfo = null;
            } else {
                novelInfo = new novel.task.BookInfo();
                novelInfo.title = String.valueOf(bookInfo.gId);
                novelInfo.author = bookInfo.currentCid;
                String extInfo = bookInfo.hijackExtra;
                if (!TextUtils.isEmpty(extInfo)) {
                    try {
                        // coverUrl is set before parsing, so it keeps the raw extra string even
                        // when that string is not valid JSON.
                        novelInfo.coverUrl = extInfo;
                        JSONObject jsonExt = new JSONObject(extInfo);
                        String currentChapter = jsonExt.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(currentChapter)) {
                            novelInfo.cover = currentChapter;
                        } else {
                            novelInfo.cover = "";
                        }
                    } catch (JSONException e) {
                        NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                        // Extra text that is not JSON is sent as the chapter name itself.
                        novelInfo.cover = extInfo;
                    }
                } else {
                    novelInfo.cover = extInfo;
                }
                novelInfo.description = bookInfo.needNew + "";
                // Times are stored in milliseconds locally but sent in seconds, e.g. a readTime of
                // 1500000 becomes 1500; parse multiplies by 1000 to reverse this.
                novelInfo.wordCount = bookInfo.readTime / 1000;
                novelInfo.category = "" + bookInfo.chapterProgress;
                novelInfo.summary = bookInfo.operateStatus;
                novelInfo.updateTime = bookInfo.operateTime / 1000;
                novelInfo.status = CloudSync.toChapterIndex(bookInfo.readPosition);
            }
            // Null shelf entries produce no record and are simply skipped.
            if (novelInfo != null) {
                list.add(novelInfo);
            }
        }
        records = list;
        this.needPreset = needPreset;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        final int size = 1;
        List<KeyValue<?>> list = new ArrayList<KeyValue<?>>(size);

        JSONObject jsonObject = new JSONObject();
        String data = "";

        try {
            JSONArray jsonArray = new JSONArray();
            // With no records, putting null removes the key in org.json, so "infos" is left out of
            // the request instead of being sent as an empty array.
            if (records == null || records.isEmpty()){
                jsonObject.put("infos", null);
            }else{
                for (novel.task.BookInfo record : records) {
                    JSONObject bookInfo = new JSONObject();
                    bookInfo.put("gid", record.title);
                    bookInfo.put("last_read_chapter_id", record.author);
                    //尝试从web_params获取真实的last_read_chapter_id
                    String extInfo = record.getCoverUrl();
                    // If the stored extra JSON has a non-empty "hijack_chapter_id", it replaces
                    // the cid written just above. Extra text that is not valid JSON keeps the cid.
                    if (!TextUtils.isEmpty(extInfo)) {
                        try {
                            JSONObject jsonExt = new JSONObject(extInfo);
                            String hjChapterId = jsonExt.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(hjChapterId)) {
                                bookInfo.put("last_read_chapter_id", hjChapterId);
                            }
                        } catch (JSONException e) {
                            NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                        }
                    }
                    bookInfo.put("last_read_chapter_name", record.cover);
                    bookInfo.put("last_read_chapter_index", record.status);
                    bookInfo.put("should_show_new", record.description);
                    bookInfo.put("last_read_time", record.wordCount);
                    bookInfo.put("chapter_progress", record.category);
                    bookInfo.put("operate_status", record.getSummary());
                    bookInfo.put("operate_time", record.updateTime);
                    bookInfo.put("book_progress", record.rootUrl);
                    bookInfo.put("web_params", record.getCoverUrl());
                    // The gid is parsed back from the title string so BookShelfManager can report
                    // whether this book is a recommended preset.
                    long gid = NovelUtility.parseLongSafely(record.title);
                    boolean isPreset = BookShelfManager.getInstance().isRecommended(gid);
                    bookInfo.put("is_preset", isPreset);
                    jsonArray.put(bookInfo);
                    NovelLog.logDebugWithTag("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + record.title
                            + " operate_status:" + record.getSummary() + " ispreset:" + isPreset);
                }

                jsonObject.put("infos", jsonArray);
            }

            // The flag is always sent as an integer, even when "infos" is absent.
            if (needPreset) {
                jsonObject.put("need_preset", 1);
            } else {
                jsonObject.put("need_preset", 0);
            }

            // Serialization sits inside the try, so a JSONException leaves data as an empty string
            // and that empty string is still sent as "data".
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(new KeyValue<>("data", data));
        return list;
    }

    @Override
    public ResponseParser<CallbackResult> getParser() {
        return this;
    }

    @Override
    public Object parse(JsonResult result, ResultData data) {
        // Without both the result and the data there is nothing to parse, so null is returned.
        if (result == null || data == null) {
            return null;
        }
        // Only parsedResult is returned, and it is filled only in the non-empty branch below.
        // Preset books parsed here are therefore dropped when the cloud shelf turns out to be
        // empty.
        CallbackResult parsedResult = null;
        CallbackResult callbackResult = new CallbackResult();

        // 解析preset返回值
        List<BookInfo> presetBooks = new ArrayList<>();
        if (result.data != null) {
            JSONObject novel = result.data.optJSONObject("novel");
            if (novel != null) {
                JSONObject shoubaishelfsync = novel.optJSONObject("shoubaishelfsync");
                if (shoubaishelfsync != null) {
                    JSONArray preset = shoubaishelfsync.optJSONArray("preset");
                    if (preset != null) {
                        // Each preset entry is parsed on its own; an element that is not an object
                        // or fails to parse is logged and skipped, and the rest are kept.
                        for (int i = 0; i < preset.length(); i++) {
                            try {
                                presetBooks.add(NovelShelfUtils.parseBookInfoSimple((JSONObject) preset.get(i)));
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        callbackResult.presetBooks = presetBooks;
                    }
                }
            }
        }

        // 解析云端返回值
        List<JSONObject> dataset = data.dataset;
        if (dataset != null) {

            // A successful reply (errno 0) with an empty dataset means the cloud shelf is empty. A
            // non-zero errno with an empty dataset takes the else branch and returns an empty
            // updatedBooks list.
            if (result.errno == 0 && dataset.size() == 0) {
                // 云端书架为空时，清空本地数据
                NovelShelfUtils.prepare();
                List<BookInfo> bookInfoList = DownloadQuery.queryDownloads();
                SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                // dataChanged is set before the clear transaction is queued on the database
                // thread, so the DAO is already flagged when the downloads are cleared.
                dao.dataChanged = true;
                dao.runOnDbThread(new ClearDownloadsTransaction(dao), null);
                if (bookInfoList.size() > 0) {
                    Set<Long> gidSet = new HashSet<Long>();
                    for (BookInfo info : bookInfoList) {
                        gidSet.add(info.gId);
                    }
                }

            } else {
                List<BookInfo> list = new ArrayList<>();

                // Each cloud entry becomes one BookInfo, the reverse of the mapping done in the
                // constructor.
                for (JSONObject json : dataset) {
                    NovelLog.logDebugWithTag("NovelCloudSync", Logger.newLog("NovelCloudSyncTask: parse novel from sync").append(json.toString()).toString());

                    BookInfo info = new BookInfo();

                    try {
                        long gid = NovelUtility.parseLongSafely(json.optString("gid"));
                        String author = json.optString("author");
                        String latestChapter = json.optString("book_new_chapter_name");
                        long updateTime = NovelUtility.parseLongSafely(json.optString("book_update_time"));
                        String bookName = json.optString("bookname");

                        // content_type falls back to 1 whenever it is missing or not an integer,
                        // since optString yields "" and parseInt then throws.
                        int contentType = 1;
                        final int defContentType = 1;
                        try {
                            contentType = Integer.parseInt(json.optString("content_type"));
                        } catch (Exception e) {
                            contentType = defContentType;

                            NovelLog.logErrorWithTag("NovelSchemeCloudSyncTask", "parse cloud contentType error" + e.getMessage());
                        }


                        // The book type is saved in NovelPrefs, keyed by the gid string, while the
                        // entry is being parsed.
                        String bookType = json.optString("book_type");
                        NovelPrefs.putBookType(gid + "", bookType);

                        String cover = json.optString("cover_url");

                        String lastReadChapterId = json.optString("last_read_chapter_id");
                        String lastReadChapter = json.optString("last_read_chapter_name");
                        long lastReadTime = NovelUtility.parseLongSafely(json.optString("last_read_time"));

                        // -1 marks an unknown chapter progress when the value is missing or not a
                        // float.
                        float readProgress = -1f;
                        final float defReadProgress = -1f;
                        try {
                            readProgress = Float.parseFloat(json.optString("chapter_progress"));
                        } catch (Exception e) {
                            readProgress = defReadProgress;
                            NovelLog.logErrorWithTag("NovelSchemeCloudSyncTask", "parse cloud readProgress error" + e.getMessage());
                        }

                        int shouldShowNew = 0;
                        final int defShowNew = 0;
                        try {
                            shouldShowNew = Integer.parseInt(json.optString("should_show_new"));
                        } catch (Exception e) {
                            shouldShowNew = defShowNew;
                            NovelLog.logErrorWithTag("NovelSchemeCloudSyncTask", "parse cloud shouldShowNew error" + e.getMessage());
                        }

                        String operateStatus = json.optString("operate_status");
                        long operateTime = json.optLong("operate_time");

                        // The deadline arrives in seconds and is stored in milliseconds. A missing
                        // or zero value is saved as -1, e.g. 0 becomes -1 while 5 becomes 5000.
                        long tempFreeTime = json.optLong("temp_free_deadline") * 1000;
                        if (tempFreeTime == 0) {
                            tempFreeTime = -1;
                        }
                        BookShelfManager.getInstance().saveTempFreeTime(gid, tempFreeTime);

                        String chapterIndex = CloudSync.formatChapterIndex(json.optLong("last_read_chapter_index"));

                        // The chapter title and id are merged into web_params so that the
                        // constructor can later read "hijack_current_chapter_title" and
                        // buildParams can read "hijack_chapter_id" on the next sync.
                        String extInfo = json.optString("web_params", "");
                        if (!TextUtils.isEmpty(extInfo)) {
                            try {
                                JSONObject jsonExt = new JSONObject(extInfo);
                                jsonExt.put("hijack_current_chapter_title", lastReadChapter);
                                if (!TextUtils.isEmpty(lastReadChapterId)) {
                                    jsonExt.put("hijack_chapter_id", lastReadChapterId);
                                }
                                info.hijackExtra = jsonExt.toString();
                            } catch (Exception e) {
                                // If web_params is not valid JSON, the extra field falls back to
                                // the plain chapter name, as it does when web_params is empty.
                                info.hijackExtra = lastReadChapter;
                            }
                        } else {
                            info.hijackExtra = lastReadChapter;
                        }
                        info.gId = gid;
                        info.author = author;
                        info.latestChapter = latestChapter;
                        info.updateTime = updateTime;
                        info.bookName = bookName;
                        info.contentType = contentType;
                        info.url = cover;
                        // Read and operate times are converted from seconds back to milliseconds,
                        // mirroring the division by 1000 in the constructor.
                        info.readTime = lastReadTime * 1000;
                        info.needNew = shouldShowNew;
                        info.uid = NovelUtility.getSessionKey();
                        info.operateStatus = operateStatus;
                        info.operateTime = operateTime * 1000;
                        info.currentCid = lastReadChapterId;
                        info.chapterProgress = readProgress;
                        info.readPosition = chapterIndex;
                    } catch (Exception e) {
                        NovelLog.logErrorWithTag("NovelSchemeCloudSyncTask", Logger.newLog("parse cloud sync data error").append(e.getMessage()).toString());
                    }

                    if (DEBUG) {
                        Log.d("NovelSchemeCloudSyncTask", info.toString());
                    }

                    // Every book from this reply gets the reply's timestamp as its latestTime.
                    info.latestTime = result.timestamp;
                    list.add(info);
                }

                callbackResult.updatedBooks = list;
                parsedResult = callbackResult;
                BuildConfig notice = data.notice;
                int signInStatus = data.signInStatus;
            }
        }
        return parsedResult;
    }
}
