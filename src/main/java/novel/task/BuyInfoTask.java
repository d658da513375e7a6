/*
 * Builds the "buy" request (task id 1401) for one book and parses its reply. The JSON reply is
 * requested by appending "&tojsondata=1" to the base URL. buildParams sends a single "data" field,
 * a JSON object with the gid and fixed flags. parse hands result.data to BuyOrder.parse.
 */
package novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.promo.model.BuyOrder;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

/**
 * interface -novel, buy
 */
public class BuyInfoTask extends BaseTask<BuyOrder> implements ResponseParser {

    public long gid;

    public BuyInfoTask(long gid) {
        super("buy", 1401);
        this.gid = gid;
        // The suffix is appended after super has set url, so it goes on the end of the base
        // request URL.
        url = Logger.concat(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public Object parse(final JsonResult result, final ResultData parsed) {
        // A null result gives null; otherwise BuyOrder.parse decides how to read the data.
        return result == null ? null : BuyOrder.parse(result.data);
    }

    @Override
    public ResponseParser<BuyOrder> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("fromaction", "novel");
            json.put("isajax", 1);
            json.put("is_book_sale", 1);
            json.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the object built so far is still sent.
        String data = json.toString();
        params.add(new KeyValue<Object>("data", data));
        return params;
    }

}
