/*
 * Reports a finished offline download to the server with the fixed payload
 * {"fromaction":"offlinesuccess"} and reduces the reply to a success flag. The task is its own
 * ResponseParser.
 */
package novel.task;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCompleteLogTask extends BaseTask<Boolean> implements ResponseParser {
    @Override
    public Object parse(JsonResult jsonResult, ResultData resultData) {
        boolean result = false;
        // The result is true only when both arguments are non-null and errno is 0. resultData is
        // only null-checked, and its content is never read.
        if(null != jsonResult && null != resultData) {
            if(jsonResult.errno == 0 ) {
                result = true;
            }

        }
        return result;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);

        JSONObject data = new JSONObject();
        try {
            data.put("fromaction", "offlinesuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(DEBUG)  Logger.logJson(data, Logger.formatMessage("post data: "), "NovelDownloadCompleteLogTask");
        String value = data.toString();
        KeyValue<String> reqData = new KeyValue<String>("data", value);
        requestParams.add(reqData);
        return requestParams;
    }

    public DownloadCompleteLogTask() {
        super("log", 1501);
    }

    @Override
    public ResponseParser<Boolean> getParser() {
        return this;
    }
}
