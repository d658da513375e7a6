package app.novel.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;

/**
 * The whole-book bonus offer the bonus dialog shows (title, description, rule, buy text) and that
 * its confirm hands to the pay manager; status 1 asks the manager to query the buy info again.
 * Text that is not JSON leaves every field empty.
 */
public class BonusInfo {
    public String title;
    public String desc;
    public String ruleDesc;
    public String buyDesc;
    public int status;

    public BonusInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            title = object.optString("title");
            desc = object.optString("desc");
            ruleDesc = object.optString("rule_desc");
            buyDesc = object.optString("buy_desc");
            status = object.optInt("status");
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
    }
}
