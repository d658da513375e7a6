/*
 * Requests and parses the bullet-screen and chapter-comment data for one book chapter (task
 * "variouscommentslist", id 1306). The constructor builds a JSON body from the book id, chapter
 * id, two preference switches and the current page positions, and buildParams sends it as "data".
 * Because the class is its own ResponseParser, parse turns the first dataset object of the reply
 * into a ScreenState. That state holds the pages, a bullet-screen ResultBundle and a comment
 * Reference2, and is stored in BookBrowser.entries under the chapter id, replacing any earlier
 * entry for that chapter.
 */
package app.novel.bookshelf.ad.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.model.CacheKey;
import app.media.model.ScreenState;
import app.media.model.config.GroupIndex;
import app.media.model.config.ItemList;
import app.media.model.config.ModeConfig;
import app.media.model.config.ResultBundle;
import app.media.model.config.SectionList;
import app.media.model.config.TagGroup;
import app.media.model.detail.Reference2;
import app.media.tts.cache.BookBrowser;
import app.media.tts.storage.PrefStore;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

public class CommentListRequest extends BaseTask<ScreenState> implements ResponseParser {
    public String requestData; // 请求内容
    public String bookId;
    public String chapterId;
    /**
     * Page positions are used twice: they are serialized into posInfo for the request, and in
     * parse they become the result's entries and the keys looked up under userData.
     */
    public List<CacheKey> pages;

    public CommentListRequest(String bookId, String chapterId, List<CacheKey> pages) {
        super("variouscommentslist", 1306);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.pages = pages;
        // If any step of building the JSON throws, the error is logged and requestData stays null.
        String data = null;

        try {
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put("gid", this.bookId);
            jsonRoot.put(KEY_CAPTION_ID, this.chapterId);

            JSONObject needTypeObject = new JSONObject();
            // Each needType block is added only when its NOVEL_SP_HUDONG preference is true
            // (default false); with both switches off, needType is sent as an empty object.
            if (PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                String value = "1";
                JSONObject barrageObject = new JSONObject().put("need", value);
                needTypeObject.put("bulletscreen", barrageObject);
            }

            if (PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                String value = "1";
                JSONObject commentObject = new JSONObject().put("need", value);
                needTypeObject.put("chaptercomment", commentObject);
            }

            jsonRoot.put(KEY_REQUIRES_TYPE, needTypeObject);

            // 当前阅读到的段落信息
            JSONObject posInfoObject = new JSONObject();
            // toJsonArray returns null for a null or empty page list, and org.json's put with a
            // null value removes the key, so posInfo is then sent as an empty object.
            posInfoObject.put(POS_INFO_KEY_APP_PAGE_IND, toJsonArray(pages));
            jsonRoot.put(KEY_POS_INFO, posInfoObject);

            data = jsonRoot.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }

        requestData = data;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        params.add(new KeyValue<String>("data", requestData));
        return params;
    }

    /**
     * Each non-null CacheKey becomes an object of three strings: pn from sortOrder, si from
     * groupId and ei from itemId. For example, sortOrder 2, groupId 0 and itemId 5 give
     * {"pn":"2","si":"0","ei":"5"}. Null entries are skipped, so a list holding only nulls yields
     * an empty array rather than null.
     */
    public static JSONArray toJsonArray(List<CacheKey> chapterIds) {
        if (chapterIds == null || chapterIds.isEmpty())
            return null;

        JSONArray jsonArray = new JSONArray();
        for (CacheKey ds : chapterIds) {
            if (ds != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    String key = "pn";
                    String value = "" + ds.sortOrder;
                    jsonObject.put(key, value);

                    key = "si";
                    value = "" + ds.groupId;
                    jsonObject.put(key, value);

                    key = "ei";
                    value = "" + ds.itemId;
                    jsonObject.put(key, value);

                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArray;
    }

    @Override
    public Object parse(JsonResult httpRet, ResultData ret) {
        // Returns null, and caches nothing, when either argument is null or the dataset is missing
        // or empty; only the first dataset object is read.
        if (httpRet == null || ret == null)
            return null;

        List<JSONObject> datas = ret.dataset;
        if (datas == null || datas.size() <= 0)
            return null;

        String gid = this.bookId;
        String cid = this.chapterId;
        List<CacheKey> pages = this.pages;
        JSONObject jsonObject = datas.get(0);
        ScreenState result = new ScreenState();
        // The result keeps the same list reference that was passed to the constructor.
        result.entries = pages;

        if (jsonObject != null) {
            // 弹幕
            JSONObject barrageJson = jsonObject.optJSONObject("bulletScreen");
            ResultBundle tagData = null;
            // Without a bulletScreen object, config is left untouched. With one, but with an empty
            // book id, empty chapter id or empty page list, config is set to null.
            if (barrageJson != null) {
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(cid) && pages != null && !pages.isEmpty()) {
                    //标签数据
                    TagGroup byTagTagData = new TagGroup();
                    // Elements are read with optString, so non-string values are stored in their
                    // string form. The tags list is created only when at least one element exists.
                    JSONArray jsonArray = barrageJson.optJSONArray(JSON_KEY_INPUT_BTN_DATA);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String tag = jsonArray.optString(i);
                            if (byTagTagData.tags == null) {
                                byTagTagData.tags = new ArrayList<String>();
                            }
                            byTagTagData.tags.add(tag);
                        }
                    }

                    //导入的弹幕数据
                    ItemList byAllDanmuTagData = new ItemList();
                    // Each non-null object in initData adds one ModeConfig with mode 3; non-object
                    // elements are skipped.
                    jsonArray = barrageJson.optJSONArray(JSON_KEY_INIT_DATA);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            if (json != null) {
                                ModeConfig addDanmuTagData = new ModeConfig();
                                addDanmuTagData.mode = 3;
                                json.optString("text");
                                json.optInt(JSON_KEY_DM_SPEED);
                                if (byAllDanmuTagData.items == null) {
                                    byAllDanmuTagData.items = new ArrayList<>();
                                }
                                byAllDanmuTagData.items.add(addDanmuTagData);
                            }
                        }
                    }

                    //控制请求数据
                    SectionList showAndHideTagData = new SectionList();
                    // count is overwritten for every object, so it ends with the strategy value of
                    // the last one. For example, strategies 5 then 8 leave count at 8. Each object
                    // also adds a ModeConfig with mode 4.
                    jsonArray = barrageJson.optJSONArray(JSON_KEY_SHOW_AND_HIDE_DATA);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            if (json != null) {
                                showAndHideTagData.count = json.optInt(JSON_KEY_DANMU_COUNT);

                                ModeConfig addDanmuTagData = new ModeConfig();

                                addDanmuTagData.mode = 4;

                                json.optString("text");
                                json.optInt(JSON_KEY_DM_SPEED);
                                if (showAndHideTagData.sections == null) {
                                    showAndHideTagData.sections = new ArrayList<>();
                                }
                                showAndHideTagData.sections.add(addDanmuTagData);
                            }
                        }
                    }

                    //弹幕数据
                    GroupIndex indexData = new GroupIndex();
                    // userData is indexed by each page's toKey() string, and pages that are null
                    // or have an empty key are skipped. For each matching page, every dataList
                    // item with non-empty text is added to indexData under that page. The
                    // ModeConfig stored is the one setMode returns after applying the item's
                    // showType.
                    JSONObject danmuPointObject = barrageJson.optJSONObject(JSON_KEY_DANMU_POINT);
                    if (danmuPointObject != null) {
                        for (CacheKey onePosInfo : pages) {
                            if (onePosInfo != null && !TextUtils.isEmpty(onePosInfo.toKey())) {
                                JSONObject jsonDataList = danmuPointObject.optJSONObject(onePosInfo.toKey());
                                if (jsonDataList != null) {
                                    jsonArray = jsonDataList.optJSONArray(JSON_KEY_DATA_LIST);
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = jsonArray.optJSONObject(i);
                                            if (json != null) {
                                                String text = json.optString("text");
                                                if (!TextUtils.isEmpty(text)) {
                                                    ModeConfig danmuTagData = new ModeConfig();
                                                    json.optString("text");
                                                    json.optInt(JSON_KEY_DM_SPEED);
                                                    ModeConfig shownTagData = danmuTagData.setMode(json.optString(JSON_KEY_SHOW_TYPE));
                                                    "1".equals(json.optString(JSON_KEY_SELF));
                                                    json.optString("tId");
                                                    json.optString(JSON_KEY_R_ID);
                                                    json.optString(JSON_KEY_TIME);
                                                    json.optString(JSON_KEY_U_ID);
                                                    indexData.addItem(onePosInfo, shownTagData, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The bundle is assembled only when the book id, chapter id and pages are all
                    // present.
                    tagData = new ResultBundle();
                    tagData.tagGroup = byTagTagData;
                    tagData.itemList = byAllDanmuTagData;
                    tagData.sectionList = showAndHideTagData;
                    tagData.mapping = indexData;
                }
                result.config = tagData;
            }

            // 评论
            JSONObject commentJson = jsonObject.optJSONObject("chapterComment");
            Reference2 byCommentInfo = null;
            // The chapterComment block is parsed even when bulletScreen is absent; with an empty
            // book or chapter id, header is set to null.
            if (commentJson != null) {
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(cid)) {
                    Reference2 info = new Reference2();

                    String key = "comment_count";
                    // comment_count goes into version, text into name and list_url into path.
                    // Missing keys give 0 or an empty string.
                    info.version = commentJson.optInt(key);
                    info.name = commentJson.optString("text");

                    key = "list_url";
                    info.path = commentJson.optString(key);

                    byCommentInfo = info;
                }
                result.header = byCommentInfo;
            }
        }

        // The result is cached even when neither block was present, so a later lookup for this
        // chapter finds a ScreenState with only its entries set.
        if (BookBrowser.entries == null) {
            BookBrowser.entries = new HashMap<>();
        }
        BookBrowser.entries.put(cid, result);

        return result;
    }

    @Override
    public ResponseParser<ScreenState> getParser() {
        // Returning itself makes the parse method above the handler for this task's reply.
        return this;
    }

    /**
     * Key names for the request body (cid through appPageIndex) and for the parsed reply (the
     * rest).
     */
    private static final String KEY_CAPTION_ID = "cid";
    private static final String KEY_REQUIRES_TYPE = "needType";
    private static final String KEY_POS_INFO = "posInfo";
    private static final String POS_INFO_KEY_APP_PAGE_IND = "appPageIndex";
    private static final String JSON_KEY_INPUT_BTN_DATA = "inputBtnData";
    private static final String JSON_KEY_INIT_DATA = "initData";
    private static final String JSON_KEY_SHOW_AND_HIDE_DATA = "operateData";
    private static final String JSON_KEY_DANMU_COUNT = "strategy";
    private static final String JSON_KEY_DANMU_POINT = "userData";
    private static final String JSON_KEY_DATA_LIST = "dataList";
    private static final String JSON_KEY_DM_SPEED = "speed";
    private static final String JSON_KEY_SHOW_TYPE = "showType";
    private static final String JSON_KEY_SELF = "self";
    private static final String JSON_KEY_R_ID = "rId";
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_U_ID = "uid";
}
