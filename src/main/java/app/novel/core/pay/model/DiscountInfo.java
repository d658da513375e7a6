package app.novel.core.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;

/**
 * A timed whole-book sale shown on the pay preview: its text, its end (epoch seconds), the bonus
 * data handed on to the float guide, and its buy mode (1 queries the buy info again on confirm).
 * Text that is not JSON leaves every field empty.
 */
public class DiscountInfo {
    public String text;
    public long endTime;
    public String extra;
    public int buyMode;

    public DiscountInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            text = object.optString("text");
            endTime = object.optLong("end_time");
            extra = object.optString("extra");
            buyMode = object.optInt("buy_mode");
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
    }
}
