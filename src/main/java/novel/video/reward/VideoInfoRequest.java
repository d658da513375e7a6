/*
 * Network task that fetches ad data for a reward video. It sends the prepared JSON string as data,
 * plus trace_log when one is present. It parses the response's data object into AdData, wrapped
 * directly in raw mode or through AdData.parse otherwise.
 */
package novel.video.reward;

import android.text.TextUtils;

import app.novel.reader.NovelUtility;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

import java.util.ArrayList;
import java.util.List;

import app.ad.data.AdData;

import org.json.JSONObject;

public class VideoInfoRequest extends BaseTask<AdData> implements ResponseParser {

    public boolean rawMode = false;
    public String data;

    public VideoInfoRequest(String data, boolean rawMode) {
        super("eva", 1308);
        // A null data string is stored as empty, so buildParams never sends a null value.
        this.data = data == null ? "" : data;
        this.rawMode = rawMode;
    }

    @Override
    public ResponseParser<AdData> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(2);
        params.add(new KeyValue<String>("data", data));
        // getTraceLog is read twice, once to test it and once to send it.
        if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
            params.add(new KeyValue<String>("trace_log", NovelUtility.getTraceLog()));
        }
        return params;
    }

    @Override
    public Object parse(JsonResult jsonResult, ResultData resultData) {
        AdData result = null;
        if (jsonResult != null) {
            JSONObject data = jsonResult.data;
            result = rawMode ? new AdData(data) : AdData.parse(data);
        }
        // Null when the response carries no JSON result.
        return result;
    }
}
