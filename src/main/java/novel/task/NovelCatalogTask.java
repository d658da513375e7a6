/*
 * Requests a book's chapter catalog from the server and turns the first dataset entry of the reply
 * into a ContentPack. Callers set updateTime, cid and fromAction on the instance before the
 * request is built, because buildParams reads those fields when it creates the single "data" JSON
 * parameter. The task is its own parser, so the response comes back through parse on the same
 * object.
 */
package novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.reader.NovelUtility;
import app.promo.model.ContentPack;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

/**
 * 从云端请求目录数据的Task
 * 需手动设置要请求的gid、增量时间、cpSource或cid
 * 请求成功后会返回一个ContentPack的对象
 */
public class NovelCatalogTask extends BaseTask<ContentPack> implements ResponseParser {
    /**
     * The gid and cpSource are fixed at construction and are always sent, while the mutable fields
     * below are optional extras.
     */
    public final String cpSource;
    public final long gid;
    public String updateTime; //记录上一次的增量时间
    public String cid;
    public String fromAction = null;

    public NovelCatalogTask(long gid, String cpSource) {
        // "chapter" and 1002 are handed to BaseTask as this request's action name and code.
        super("chapter", 1002);
        this.gid = gid;
        this.cpSource = cpSource;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        final int size = 1;
        List<KeyValue<?>> list = new ArrayList<KeyValue<?>>(size);

        JSONObject jsonObject = new JSONObject();
        String data = "";

        try {
            jsonObject.put("gid", gid);
            jsonObject.put("cpsrc", cpSource);
            // A null updateTime removes the key in org.json, so the first request without an
            // incremental time simply omits "update_time".
            jsonObject.put("update_time", updateTime); //设置上一次的增量时间
            // cid and fromaction are added only when non-empty, so they are absent from the
            // request rather than sent as empty strings.
            if (!TextUtils.isEmpty(cid)) {
                jsonObject.put("cid", cid);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                jsonObject.put("fromaction", fromAction);
            }
            //补充标准版trace_log参数
            if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
                jsonObject.put("trace_log", NovelUtility.getTraceLog());
            }

            if (DEBUG) {
                String abc = "";
                if (!TextUtils.isEmpty(abc)) {
                    jsonObject.put("abc", abc);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // In debug builds the outgoing JSON is logged before it is serialized.
        if (DEBUG) {
            Logger.logJson(jsonObject, Logger.newLog("post data: "), "NovelCatalogTask");
        }

        data = jsonObject.toString();
        list.add(new KeyValue<>("data", data));

        return list;
    }

    @Override
    public ResponseParser<ContentPack> getParser() {
        return this;
    }

    /**
     * Only the first element of data.dataset is used. A null result or data, or an empty dataset,
     * returns null instead of an empty catalog.
     */
    @Override
    public Object parse(JsonResult result, ResultData data) {

        ContentPack catalog = null;
        if (result != null && data != null) {

            List<JSONObject> dataset = data.dataset;
            if (dataset != null && dataset.size() > 0) {
                JSONObject json = dataset.get(0);
                catalog = ContentPack.fromJson(json);
            }

        }
        return catalog;
    }
}
