/*
 * Builds the body for the task registered as "adword" with id 1309. The constructor takes
 * AdForceHelper's report JSON for the given id and, when flag is set, overwrites that JSON's
 * "version" field with flag. buildParams then sends the resulting text as the single "data"
 * parameter. No response parser is supplied, and useResponseParser is off.
 */
package app.novel.bookshelf.ad.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.novel.cache.AdForceHelper;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;

public class AdWordRequest2 extends BaseTask<String> {
    public String requestData; // 请求内容

    public AdWordRequest2(String mCid, String flag) {
        super("adword", 1309);
        parser = new JsonStringConverter();
        useResponseParser = false;
        String data = AdForceHelper.buildReportJson(mCid);
        // With an empty flag the report JSON is sent unchanged; if it cannot be parsed, the
        // exception is printed and the unmodified text is still used.
        if (!TextUtils.isEmpty(flag)) {
            try {
                JSONObject json = new JSONObject(data);
                String key = "version";
                json.put(key, flag);
                data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestData = data;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        params.add(new KeyValue<String>("data", requestData));

        return params;
    }

    @Override
    public ResponseParser<String> getParser() {
        return null;
    }
}
