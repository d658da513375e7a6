/*
 * Fetches the user's bookshelf, either fully or as an increment since the last stored sync time.
 * buildParams sends the preset flag, a lastsynctime read from the NOVEL_SP_BOOK_SHELF preferences
 * unless skipLocalSyncTime is set, and an optional fromaction. parse first reads the
 * novel.shelfget metadata, meaning pay popup settings, a new sync time written back to the same
 * preferences for the next call, the total count, preset books and deleted ids. It then turns
 * every dataset entry into a BookInfo, saves the collected free deadlines and book types, and
 * returns the CallbackResult only when the dataset is non-null.
 */
package novel.task;

import android.text.TextUtils;
import android.util.LongSparseArray;

import app.novel.tts.pay.NovelShelfUtil;
import app.media.tts.storage.PrefStore;
import app.novel.discovery.ui.NovelLog;
import app.novel.shelf2.BookShelfManager;
import app.novel.net.callback.NetworkUtils;
import novel.shelf.util.NovelShelfUtils;
import app.novel.model.BookshelfEconomicData;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.CallbackResult;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.net.callback.BuildConfig;
import app.novel.ad.NovelUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NovelShelfGetTask extends BaseTask<CallbackResult>
        implements ResponseParser {

    public boolean needPreset = false;
    /**
     * When true the stored sync time is not read at all and lastsynctime goes out as an empty
     * string.
     */
    public final boolean skipLocalSyncTime;
    public String fromAction = "";

    public NovelShelfGetTask(boolean needPreset, String actionKey, boolean skipLocalSyncTime) {
        super("shelfget", 1102);
        this.needPreset = needPreset;
        this.skipLocalSyncTime = skipLocalSyncTime;
        this.fromAction = actionKey;
    }

    @Override
    public ResponseParser<CallbackResult> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> args = new ArrayList<KeyValue<?>>(1);
        // data starts as "" so that if building fails, or toString runs out of memory, the request
        // still carries an empty "data" value.
        String data = "";
        JSONObject json = new JSONObject();
        try {
            if (this.needPreset)
                json.put("need_preset", 1);
            else
                json.put("need_preset", 0);

            String syncTime = "";
            if (!skipLocalSyncTime) {
                // This is the same key parse writes the server's synctime to, so each successful
                // response sets the starting point of the next request.
                syncTime = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "");
            }
            json.put("lastsynctime", syncTime);
            if(!TextUtils.isEmpty(this.fromAction)){
                json.put("fromaction", this.fromAction);
            }
            NovelShelfUtils.ensureUtilInit();
            try{
                data = json.toString();
            }catch(OutOfMemoryError e){
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        args.add(new KeyValue<String>("data", data));
        return args;
    }

    @Override
    public Object parse(JsonResult jsonResult, ResultData loadDataResult) {
        // Both inputs must be non-null; otherwise nothing is parsed and no preferences are
        // written.
        if (jsonResult == null || loadDataResult == null)
            return null;
        CallbackResult result = new CallbackResult();
        List<BookInfo> presets = new ArrayList<BookInfo>();
        JSONObject root = jsonResult.data;
        if (root != null) {
            JSONObject novelRoot = root.optJSONObject("novel");
            // parse metadata
            JSONObject metadataObj = null;
            if (novelRoot != null) {
                metadataObj = novelRoot.optJSONObject("shelfget");
                if (metadataObj != null) {
                    BookshelfEconomicData popupInfo = new BookshelfEconomicData();
                    // isVip defaults to -1, so only an explicit 1 counts as VIP; 0, a missing
                    // field or any other number gives false.
                    int isVip = metadataObj.optInt("isVip", -1);
                    popupInfo.isVip = isVip == 1;

                    //获取cleanY值
                    JSONObject jObj = metadataObj.optJSONObject("payPopUpConf");
                    if (null != jObj) {
                        String cleanY = jObj.optString("isCleanY","");
                        // An empty or "0" value clears cleanY and "1" sets it; any other string
                        // leaves whatever value BookshelfEconomicData starts with.
                        if (TextUtils.isEmpty(cleanY) || "0".equalsIgnoreCase(cleanY)) {//！cleanY等同于0
                            popupInfo.cleanY = false;
                        } else if ("1".equalsIgnoreCase(cleanY)) {
                            popupInfo.cleanY = true;
                        }
                        String x = jObj.optString("x","");
                        String y = jObj.optString("y","");
                        int xInt = NovelUtility.parseIntSafely(x);
                        int yInt = NovelUtility.parseIntSafely(y);
                        // x and y are stored whenever payPopUpConf is present, even if payPopUp is
                        // missing and the popup info is dropped further down.
                        PrefStore prefs2 = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF");
                        if (prefs2 != null) {
                            prefs2.putInt(NovelShelfUtil.economicXKey(), xInt);
                            prefs2.putInt(NovelShelfUtil.economicYKey(), yInt);
                        }
                        // A true cleanY also resets the stored dialog times count to 0.
                        if (popupInfo.cleanY) {
                            if (prefs2 != null) {
                                prefs2.putInt(NovelShelfUtil.dialogTimesKey(), 0);
                            }
                        }
                    }
                    JSONObject payPopUp = metadataObj.optJSONObject("payPopUp");
                    if (payPopUp != null) {
                        popupInfo.actionText = payPopUp.optString("btnText", "");
                        popupInfo.descText = payPopUp.optString("content", "");
                        popupInfo.titleText = payPopUp.optString("title", "");
                        popupInfo.imageCount = payPopUp.optInt("count", 0);
                        String vipCmd = payPopUp.optString("vipCmd");
                        // vipUrl is only overwritten when vipCmd is non-empty.
                        if (!TextUtils.isEmpty(vipCmd)) {
                            popupInfo.vipUrl = vipCmd;
                        }
                        JSONArray bookCovers = payPopUp.optJSONArray("books");
                        if (bookCovers != null) {
                            int max = 3;
                            JSONObject jObj_;
                            int len = bookCovers.length();
                            String cover;
                            // At most three covers are read, since i must stay below both len and
                            // max; with five books only indices 0, 1 and 2 fill image1Url to
                            // image3Url, and with one book only image1Url is set.
                            for (int i = 0; i < len && i <= max - 1; i++) {
                                try {
                                    // An entry that is not a JSON object throws on the cast, which
                                    // is logged and skips only that index.
                                    jObj_ = (JSONObject) bookCovers.get(i);
                                    if (jObj_ != null) {
                                        cover = jObj_.optString("cover_url");
                                        if (0 == i) {
                                            popupInfo.image1Url = cover;
                                        } else if (1 == i) {
                                            popupInfo.image2Url = cover;
                                        } else if (2 == i) {
                                            popupInfo.image3Url = cover;
                                        }
                                        cover = jObj_.optString("gid");
                                    }
                                }
                                catch (Exception e) {
                                    NovelLog.logException(e);
                                }
                            }
                        }
                    }
                    else {
                        // Without payPopUp the whole popup info is dropped, including isVip and
                        // cleanY, so result.economicData is null.
                        popupInfo = null;
                    }
                    // economicData is assigned only when the shelfget object exists.
                    result.economicData = popupInfo;
                }
                if (metadataObj != null) {
                    String serverTime = metadataObj.optString("synctime");
                    // A reply without synctime leaves the previous stored value in place for the
                    // next request.
                    if (!TextUtils.isEmpty(serverTime)) {
                        // 将下次增量同步用的lastsynctime字段更新
                        PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").putString(NovelShelfUtil.shelfServerTimeKey(), serverTime);
                    }
                    // totalCount is kept as a string and reads as "" when missing.
                    result.shelfCount = metadataObj.optString("totalCount");
                    // 预置书籍
                    JSONArray presetData = metadataObj.optJSONArray("preset");
                    if (presetData != null) {
                        // Preset books get their own type and free-time maps, saved right after
                        // this loop and separate from the maps built for the dataset below.
                        LongSparseArray<String> bookTypeMap = new LongSparseArray<>();
                        LongSparseArray<Long> tempFreeTimeArray = new LongSparseArray<>();
                        for (int i = 0; i < presetData.length(); ++i) {
                            try {
                                JSONObject object = (JSONObject) presetData.get(i);
                                // An entry that is not an object or fails to parse is logged and
                                // left out of presets.
                                final BookInfo bookInfo = NovelShelfUtils.parseBookInfo(object, tempFreeTimeArray, bookTypeMap);
                                presets.add(bookInfo);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        BookShelfManager.getInstance().saveTempFreeTimes(tempFreeTimeArray);
                        NovelPrefs.saveBookTypeMap(bookTypeMap);
                        result.presetBooks = presets;
                    }
                    // 删除
                    JSONArray deleteGids = metadataObj.optJSONArray("delete_gids");
                    if (deleteGids != null) {
                        List<String> delList = new ArrayList<>();
                        String gId;
                        String delId;
                        long gId2;
                        for (int i = 0; i < deleteGids.length(); i++) {
                            try {
                                // Each id must be a JSON string, so a numeric entry throws on the
                                // cast and is skipped; the rest pass through parseLongSafely and
                                // back to text, so the list holds the long form of each id rather
                                // than the raw text.
                                gId = (String) deleteGids.get(i);
                                gId2 = NovelUtility.parseLongSafely(gId);
                                delId = String.valueOf(gId2);
                                delList.add(delId);
                            }
                            catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        result.deletedGids = delList;
                    }
                }
            }
        }
        // parse actual data
        List<JSONObject> list = loadDataResult.dataset;
        // A null dataset makes parse return null even though the metadata above was read and its
        // preference writes still stand.
        if (list != null) {
            List<BookInfo> bookInfoList = new ArrayList<>();
            LongSparseArray<String> bookTypeMap = new LongSparseArray<>();
            final LongSparseArray<Long> tempFreeTimeArray = new LongSparseArray<>();
            // One sync time string is taken before the loop and shared by every book from this
            // response.
            String syncTime = NetworkUtils.currentTimeString();
            for (JSONObject json : list) {
                BookInfo bookInfo = null;
                if (json != null) {
                    try {
                        // optString turns a numeric gid into text, so ids sent as numbers or as
                        // strings both reach parseLongSafely.
                        long gId2 = NovelUtility.parseLongSafely(json.optString("gid"));

                        String author = json.optString("author");
                        String bookNewChapterName = json.optString("book_new_chapter_name");
                        long bookUpdateTime = NovelUtility.parseLongSafely(json.optString("book_update_time"));
                        String name = json.optString("bookname");
                        String status = json.optString("status");
                        String chapterTotalCount = json.optString("chapter_count");
                        String lastChpaterIndex = json.optString("last_chapter_index");
                        // The default of 1 survives only if parseIntSafely throws; otherwise its
                        // result replaces it.
                        int type = 1;
                        try {
                            type = NovelUtility.parseIntSafely(json.optString("content_type"));
                        }
                        catch (Exception e) {
                        }
                        String coverUrl = json.optString("cover_url");

                        long lastReadTime = 0;
                        String lastReadInfo = json.optString("last_read_chapter_id");
                        String lastReadChapterName = json.optString("last_read_chapter_name");
                        lastReadTime = NovelUtility.parseLongSafely(json.optString("last_read_time"));
                        // -1 marks an absent progress, and a non-numeric value is logged and also
                        // leaves -1.
                        float lastReadProgress = -1f;

                        String progressStr = json.optString("chapter_progress");

                        if (!TextUtils.isEmpty(progressStr)) {
                            try {
                                lastReadProgress = Float.valueOf(progressStr);
                            } catch (NumberFormatException exception) {
                                NovelLog.logStackTrace(NovelUtility.TAG);
                            }
                        }
                        int shouldShowNew = 0;
                        try {
                            shouldShowNew = NovelUtility.parseIntSafely(json.optString("should_show_new"));
                        }
                        catch (Exception e) {
                        }
                        String syncStatus = json.optString("operate_status");
                        long operateTimeSeconds = json.optLong("operate_time");
                        // operate_time, temp_free_deadline and last_read_time arrive in seconds
                        // and are scaled to milliseconds, so 90 becomes 90000.
                        long operateTimeMillis = operateTimeSeconds * 1000;
                        long deadlineSeconds = json.optLong("temp_free_deadline");
                        long deadlineMillis = deadlineSeconds * 1000;
                        // A missing or zero deadline is stored as -1 rather than 0.
                        if (deadlineMillis == 0) {
                            deadlineMillis = -1;
                        }
                        long lastReadIndex = json.optLong("last_read_chapter_index");
                        String webParamsStr = json.optString("web_params", "");
                        String chapterIndex = CloudSync.formatChapterIndex(lastReadIndex);
                        // Deadline and type are recorded before BookInfo is built, so they are
                        // kept even if a later step throws and the book itself is dropped.
                        tempFreeTimeArray.put(gId2, deadlineMillis);
                        String bookTypeStr = json.optString("book_type");
                        bookTypeMap.put(gId2, bookTypeStr);

                        // public_status defaults to 1 when missing and is passed as text, together
                        // with status and the chapter counts, to buildStatusJson.
                        int publicStatus = json.optInt("public_status", 1);

                        // lastReadTime is converted to milliseconds here at the call rather than
                        // in its variable.
                        bookInfo = new BookInfo(gId2, author, bookNewChapterName, bookUpdateTime,
                                name, type, coverUrl, lastReadTime * 1000, shouldShowNew, syncTime,
                                syncStatus, operateTimeMillis, lastReadInfo, lastReadProgress,
                                chapterIndex,
                                NovelUtils.buildStatusJson(String.valueOf(publicStatus),
                                        status, chapterTotalCount, lastChpaterIndex));

                        // 是划走书籍，增加json字段，采用webparams解析
                        try {
                            // When web_params holds a JSON object, the last read chapter title
                            // and, if present, its id are added and the result becomes
                            // hijackExtra; non-hijack books without web_params get the plain
                            // chapter name, hijack books without it are left unset here, and
                            // malformed web_params falls to the catch and gets the chapter name.
                            if (!TextUtils.isEmpty(webParamsStr)) {
                                JSONObject webJson = new JSONObject(webParamsStr);
                                webJson.put("hijack_current_chapter_title", lastReadChapterName);
                                if (!TextUtils.isEmpty(lastReadInfo)) {
                                    webJson.put("hijack_chapter_id", lastReadInfo);
                                }
                                bookInfo.hijackExtra = webJson.toString();
                            } else if (!"hijack".equals(bookTypeStr)) {
                                // 兼容处理，没有webparams
                                bookInfo.hijackExtra = lastReadChapterName;
                            }
                        }
                        catch (Exception e) {
                            bookInfo.hijackExtra = lastReadChapterName;
                        }
                        // For hijack books the last read chapter id, when present, also becomes
                        // lastCid.
                        if ("hijack".equals(bookTypeStr) && !TextUtils.isEmpty(lastReadInfo)) {
                            bookInfo.lastCid = lastReadInfo;
                        }
                    }
                    catch (Exception exception) {
                        // A failure on one entry drops only that book and is logged under the
                        // "NovelCloudSyncTask" tag.
                        NovelLog.logErrorWithTag("NovelCloudSyncTask",
                                Logger.newLogBuilder("parse get data error").append(exception.getMessage()).toString());
                        bookInfo = null;
                    }
                }
                if (bookInfo != null) {
                    // Each kept book is stamped with the response timestamp.
                    bookInfo.latestTime = jsonResult.timestamp;
                    bookInfoList.add(bookInfo);
                }
            }
            BookShelfManager.getInstance().saveTempFreeTimes(tempFreeTimeArray);
            NovelPrefs.saveBookTypeMap(bookTypeMap);
            result.updatedBooks = bookInfoList;
            BuildConfig signInStatus = loadDataResult.notice;
            int statusCode = loadDataResult.signInStatus;
            return result;
        }
        return null;
    }
}
