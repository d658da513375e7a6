package app.ad;

import org.json.JSONObject;

/**
 * One ad call of a page: the action (create, load, show, destroy), the ad unit, the ad type, and
 * the extra the host's reward-video layer reads (its code id or activity id).
 */
public class AdParams {

    public final String action;
    public final String adUnitId;
    public final String type;
    public final JSONObject pangolinExtra;

    public AdParams(String action, JSONObject args) {
        this.action = action;
        this.adUnitId = args.optString("adUnitId");
        this.type = args.optString("type");
        this.pangolinExtra = args.optJSONObject("pangolinExtra");
    }
}
