/*
 * Fetches the bar banner ad: it sends a report JSON built from the current gid and returns the
 * first dataset object unchanged, or null when the dataset is empty or absent.
 */
package novel.task;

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

/**
 * Ad for the bar banner
 */
public class BannerTask extends BaseTask<JSONObject> implements ResponseParser<JSONObject> {
    public String bannerParam;

    public BannerTask() {
        super("baradbanner", 1301);
        // Built once here, so a task reused after the current gid changes still sends the old
        // value.
        bannerParam = AdForceHelper.buildReportJson(NovelUtility.getCurrentGid() + "");
    }

    @Override
    public JSONObject parse(JsonResult response, ResultData data) {
        if (response != null && data != null && data.dataset != null) {
            int adSize = data.dataset.size();
            if (adSize > 0) {
                // These entries come from data.novel.baradbanner, chosen by the type key.
                return data.dataset.get(0);
            }
        }
        return null;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        params.add(new KeyValue<>("data", bannerParam));
        return params;
    }
}
