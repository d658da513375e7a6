package novel.sdk.reader.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import novel.sdk.reader.model.ResourceItem;

/**
 * Asks the novel server for the other places that serve one chapter (data.gid, data.cid,
 * data.title). Each dataset entry (name, url) becomes a ResourceItem; the reply's data.extra is
 * kept in extra for the reader.
 */
public class ParagraphInfo extends BaseTask<List<ResourceItem>> implements ResponseParser<List<ResourceItem>> {
    public final long gid;
    public final String title;
    public final String cid;
    /** The reply's data.extra, null until a reply with one is parsed. */
    public String extra;

    public ParagraphInfo(long gid, String title, String cid) {
        super("resourcelist", 1);
        this.gid = gid;
        this.title = title;
        this.cid = cid;
    }

    /** Starts the request on a novel thread; false (and no callback) when offline. */
    public boolean execute() {
        return requestAd();
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
            data.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            Logger.logJson(data, Logger.formatMessage("post data: "), "ResourceListTask");
        }
        params.add(new KeyValue<String>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<List<ResourceItem>> getParser() {
        return this;
    }

    @Override
    public List<ResourceItem> parse(JsonResult response, ResultData data) {
        if (response == null || data == null || data.dataset == null) {
            return null;
        }
        if (response.data != null) {
            extra = response.data.optString("extra", null);
        }
        List<ResourceItem> items = new ArrayList<ResourceItem>(data.dataset.size());
        for (JSONObject object : data.dataset) {
            if (object != null) {
                items.add(new ResourceItem(object.optString("name"), object.optString("url")));
            }
        }
        return items;
    }
}
