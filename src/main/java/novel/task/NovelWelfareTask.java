/*
 * Requests the welfare slot data by sending a single "data" JSON parameter with page set to
 * "newwelfare". When the reply arrives, parse first copies any non-empty trace log strings from
 * JsonResult into NovelUtility. It then builds a WelfareInfo from the first dataset entry.
 */
package novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.reader.NovelUtility;
import app.promo.model.WelfareInfo;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

/**
 * 请求福利位数据
 */
public class NovelWelfareTask extends BaseTask<WelfareInfo> implements ResponseParser {
    public NovelWelfareTask() {
        // "welfare" and 1103 are the action name and code given to BaseTask. The request needs no
        // other state.
        super("welfare", 1103);
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        final int size = 1;
        List<KeyValue<?>> list = new ArrayList<KeyValue<?>>(size);

        JSONObject jsonObject = new JSONObject();
        String data = "";

        // A failed put is ignored, and the possibly empty JSON object is still sent.
        try {
            jsonObject.put("page", "newwelfare");
        } catch (JSONException e) {
        }

        if (DEBUG) {
            Logger.logJson(jsonObject, Logger.newLog("post data: "), "NovelWelfareTask");
        }

        data = jsonObject.toString();

        list.add(new KeyValue<>("data", data));
        return list;
    }

    @Override
    public ResponseParser<WelfareInfo> getParser() {
        return this;
    }

    @Override
    public Object parse(JsonResult result, ResultData data) {
        WelfareInfo info = null;
        if (result != null && data != null) {
            // Only non-empty log values are copied, so an empty one in this reply keeps the value
            // NovelUtility already holds.
            if (!TextUtils.isEmpty(JsonResult.sLog)) {
                NovelUtility.sLog = JsonResult.sLog;
            }
            if (!TextUtils.isEmpty(JsonResult.fatherLog)) {
                NovelUtility.fatherLog = JsonResult.fatherLog;
            }
            if (!TextUtils.isEmpty(JsonResult.rootLog)) {
                NovelUtility.rootLog = JsonResult.rootLog;
            }

            //解析福利数据
            List<JSONObject> dataset = data.dataset;
            // Only the first dataset entry is parsed. An empty dataset, or a null first entry,
            // returns null.
            if (dataset != null && dataset.size() > 0) {
                JSONObject json = dataset.get(0);

                if (json != null) {
                    info = WelfareInfo.parse(json);
                }
            }
        }
        return info;
    }
}
