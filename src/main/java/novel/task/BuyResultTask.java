/*
 * Queries the buyresult endpoint for an order: it sends the order id and source in a JSON data
 * parameter and returns the reported status as the TextData text.
 */
package novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.promo.model.TextData;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;

/**
 * 查询章节是否购买成功
 */
public class BuyResultTask extends BaseTask<TextData> implements ResponseParser<TextData> {
    public String orderId;
    public String sourceName;

    @Override
    public TextData parse(JsonResult response, ResultData data) {
        // Reads response.data.novel.buyresult.data itself instead of the ResultData argument
        // parsed from the same buyresult object; any missing level yields null.
        if (response != null && response.data != null) {
            JSONObject novel = response.data.optJSONObject("novel");
            if (novel != null) {
                JSONObject buyresult = novel.optJSONObject("buyresult");
                if (buyresult != null) {
                    JSONObject json = buyresult.optJSONObject("data");
                    if (json != null) {
                        TextData retData = new TextData();
                        // optString yields an empty string for a missing status. The result is
                        // still non-null and reaches onSuccess.
                        retData.text = json.optString("status");
                        String prize_source = json.optString("source");
                        String mPostData = json.optString("mPostData");
                        int bean_balance = json.optInt("bean_balance");
                        String extra = json.optString("extra");
                        return retData;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null orderId or source is
            // simply absent from the sent JSON.
            data.put("orderid", orderId);
            data.put("source", sourceName);
            // format is always json, so the sent data looks like
            // {"orderid":"123","source":"pay","format":"json"}.
            data.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new KeyValue<>("data", data.toString()));
        return params;
    }

    @Override
    public ResponseParser<TextData> getParser() {
        return this;
    }

    /**
     * @param orderId 订单号
     */
    public BuyResultTask(String orderId, String sourceName) {
        // The buyresult type makes parseResponse require data.novel.buyresult before parse runs.
        super("buyresult", 1402);
        this.sourceName = sourceName;
        this.orderId = orderId;
    }
}
