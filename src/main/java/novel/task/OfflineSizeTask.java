/*
 * Asks the server for the offline-download size of a book, optionally narrowed by a chapter id,
 * and builds an OfflineSize from the first dataset entry of the reply. gid is fixed at
 * construction, while cid is a public field read when buildParams runs.
 */
package novel.task;

import android.text.TextUtils;
import android.util.Log;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.promo.model.OfflineSize;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSizeTask extends BaseTask<OfflineSize> implements ResponseParser {
    /**
     * Defaults to the empty string, so an unset cid is sent as "" instead of being dropped.
     */
    public String cid = "";
    public final long gid;

    @Override
    public Object parse(JsonResult jsonResult, ResultData resultData) {
        if(null == jsonResult || null == resultData) {
            return null;
        }

        List<JSONObject> objects = resultData.dataset;
        // An empty or missing dataset gives null. Only the first element is ever used.
        if(null == objects || 0 >= objects.size() ) {
            return null;
        }

        JSONObject data = objects.get(0);
        if(DEBUG)  Log.v("NovelOfflineSizeTask", "NovelOfflineSizeTask parseData json:" + data);
        if (null != data) {
            // Missing keys fall back to defaults: status 100, sizes 0, and free "1". A reply
            // without "free" therefore counts as free, while "free":"0" gives isFree false.
            int status = data.optInt("status_code", 100);
            String free = data.optString("free", "1");
            boolean isFree = TextUtils.equals(free, "1");
            return new OfflineSize(data.optLong("totalsize", 0), data.optLong("size", 0), status, isFree);
        }
        return null;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("subType", "size");
            data.put("gid", gid);
            data.put("cid",cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (DEBUG) Logger.logJson(data, Logger.formatMessage("post data: "), "NovelOfflineSizeTask");
        String value = data.toString();
        KeyValue<String> reqData = new KeyValue<String>("data", value);
        requestParams.add(reqData);
        return requestParams;
    }

    public OfflineSizeTask(long gid) {
        super("offline", 1007);
        this.gid = gid;
    }

    @Override
    public ResponseParser<OfflineSize> getParser() {
        return this;
    }
}
