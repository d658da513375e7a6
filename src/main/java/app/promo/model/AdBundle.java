/*
 * Builds an ad bundle from a JSON object: the compose type string and one AdConfig per element of
 * the "ad" array, each made by AdConfig's JSON constructor.
 */
package app.promo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;

public class AdBundle {

    public String composeType;
    public List<AdConfig> ads;

    public AdBundle() {
    }

    /**
     * A null object leaves both fields null. An array element that is not an object throws
     * JSONException, which is logged; the loop stops there and keeps the configs added before it.
     */
    public AdBundle(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            int reqId = json.optInt("reqId");
            composeType = json.optString("compose_type");
            JSONArray adsJson = json.optJSONArray("ad");

            ads = new ArrayList<>();
            // "ad" may be missing; keep the list empty then
            if (adsJson != null) {
                for (int i = 0; i < adsJson.length(); i++) {
                    JSONObject adJson = adsJson.getJSONObject(i);
                    AdConfig config = new AdConfig(adJson);
                    ads.add(config);
                }
            }
        } catch (JSONException ex) {
            NovelLog.logError(ex.toString());
        }
    }
}
