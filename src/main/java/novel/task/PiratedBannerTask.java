/*
 * Requests the "piratedbaradbanner" data (task id 1307). It sends device info as the "data" field
 * and the trace log when one is present. The device info JSON is built once when the task is
 * created. parse returns the first object of the parsed dataset, or null.
 */
package novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

public class PiratedBannerTask extends BaseTask<JSONObject> implements ResponseParser {

    /**
     * Built once per instance at field initialisation, so repeated buildParams calls send the same
     * device info.
     */
    public String requestData = AdForceHelper.buildDeviceInfoJson();

    public PiratedBannerTask(){
        super("piratedbaradbanner", 1307);
    }

    /**
     * returns the first json object of the data set.
     */
    @Override
    public Object parse(final JsonResult result, final ResultData parsed) {
        if (result == null || parsed == null) {
            return null;
        }
        final List<JSONObject> data = parsed.dataset;
        // A null or empty dataset gives null; any objects after the first are ignored.
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(2);
        params.add(new KeyValue<Object>("data", requestData));
        // trace_log is added only when the trace log is non-empty.
        if(!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
            params.add(new KeyValue<Object>("trace_log", NovelUtility.getTraceLog()));
        }
        return params;
    }

}
