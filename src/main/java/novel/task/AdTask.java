/*
 * Requests an ad for a placement under type ad and keeps the first dataset entry as an AdResponse,
 * but only if NovelInfoBinder.processAdResponse accepts it; otherwise the callback gets onEmpty.
 */
package novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.promo.model.AdResponse;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.detail.ui.NovelInfoBinder;

/** general ad request */
public class AdTask extends BaseTask<AdResponse> implements ResponseParser<AdResponse> {
    public String placement;

    @Override
    public AdResponse parse(JsonResult response, ResultData data) {
        if (response != null && data != null && data.dataset != null) {
            int adSize = data.dataset.size();
            if (adSize > 0) {
                // Later dataset entries are ignored.
                JSONObject ad = data.dataset.get(0);
                AdResponse adResponse = new AdResponse(ad);
                if (NovelInfoBinder.processAdResponse(adResponse)) {
                    return adResponse;
                }
            }
        }
        return null;
    }

    @Override
    public ResponseParser<AdResponse> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        // The placement goes out as the data form parameter; the constructor turns null into an
        // empty string.
        params.add(new KeyValue<>("data", placement));
        return params;
    }

    public AdTask(String placement) {
        // The ad type makes parseResponse read data.novel.ad.
        super("ad", 1304);
        this.placement = placement == null ? "" : placement;
    }
}
