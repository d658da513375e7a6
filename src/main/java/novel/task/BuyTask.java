/*
 * Sends a purchase request for a book and chapter selection and parses the reply through
 * BuyOrder.parse. The constructor stores the purchase fields, and buildParams serializes them to
 * JSON at call time. Public fields changed after construction are therefore reflected in the
 * request.
 */
package novel.task;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.promo.model.BuyOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTask extends BaseTask<BuyOrder> implements ResponseParser {
    public long gid;
    public String cid;
    public String source;
    public String type3;
    public String chapterInfo;
    public int autoBuy;
    /**
     * The constructor does not set this, so it is sent as 0 unless a caller assigns it before
     * buildParams runs.
     */
    public int membershipGoods;

    @Override
    public Object parse(JsonResult result, ResultData resultData) {
        // A null result gives null without calling BuyOrder.parse. Otherwise only result.data is
        // passed on.
        return result == null ? null : BuyOrder.parse(result.data);
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> requestParams = new ArrayList<KeyValue<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
            data.put("source", source);
            // isajax and format are fixed for every request. Only the other keys come from the
            // fields.
            data.put("isajax", 1);
            data.put("type", type3);
            data.put("chapter_info", chapterInfo);
            data.put("autobuy", autoBuy);
            data.put("format", "json");
            data.put("membership_goods", membershipGoods);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = data.toString();
        KeyValue<String> reqData = new KeyValue<String>("data", value);
        requestParams.add(reqData);
        return requestParams;
    }

    public BuyTask(long gid, String cid, String source, String type3, String chapterInfo, int autoBuy) {
        super("buy", 1401);
        this.gid = gid;
        this.cid = cid;
        this.source = source;
        this.type3 = type3;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;

    }

    @Override
    public ResponseParser<BuyOrder> getParser() {
        return this;
    }
}
