package novel.sdk.reader.task;

import android.text.TextUtils;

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
import app.promo.model.ChapterInfo;

/**
 * Fetches one chapter's content from the novel server (type "offlinechapter", gzip like the
 * catalog): data.gid and data.cid, plus the scene that asks. The first dataset entry becomes a
 * ChapterInfo (its JsonField keys); a reply without one gives onEmpty.
 */
public class PayDialogHolder extends BaseTask<ChapterInfo> implements ResponseParser<ChapterInfo> {
    public final long gid;
    /** The chapter's content id of an offline book; null for an online chapter. */
    public final String contentId;
    public final String cid;
    public final boolean useTTS;
    /** "viewcontent" while reading. */
    public String scene;
    public int pageIndex;
    /** The book's local file path as the shelf stores it (empty for a free book). */
    public String offlinePath;

    public PayDialogHolder(long gid, String contentId, String cid, boolean useTTS) {
        super("offlinechapter", 1);
        this.gid = gid;
        this.contentId = contentId;
        this.cid = cid;
        this.useTTS = useTTS;
    }

    /** Starts the request on a novel thread; false (and no callback) when offline. */
    public boolean fetchOnline() {
        return requestAd();
    }

    /** Queues the request behind the other requests of this type; false when offline. */
    public boolean fetchCached() {
        return requestCached();
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
            if (!TextUtils.isEmpty(scene)) {
                data.put("scene", scene);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            Logger.logJson(data, Logger.formatMessage("post data: "), "NovelContentTask");
        }
        params.add(new KeyValue<String>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<ChapterInfo> getParser() {
        return this;
    }

    @Override
    public ChapterInfo parse(JsonResult response, ResultData data) {
        if (response == null || data == null || data.dataset == null || data.dataset.isEmpty()) {
            return null;
        }
        JSONObject object = data.dataset.get(0);
        if (object == null) {
            return null;
        }
        ChapterInfo info = new ChapterInfo();
        info.title = object.optString("title");
        info.content = object.optString("content");
        info.source = object.optString("ctsrc", null);
        info.cid = object.optString("cid", cid);
        info.status = object.optInt("status", info.status);
        info.bookStatus = object.optInt("book_status", info.bookStatus);
        info.isCdn = object.optBoolean("is_cdn", false);
        info.contentUrl = object.optString("content_url");
        info.expireTime = object.optLong("expire_time");
        info.bookSaleUrl = object.optString("preview_content_url", null);
        // The purchase data and free-trial offer the pay preview reads back from the chapter.
        info.buyInfo = object.optString("buy_info", null);
        info.priceText = object.optString("bonus_info", null);
        info.rewardBeans = object.optInt("show_autobuy_setting");
        return info;
    }
}
