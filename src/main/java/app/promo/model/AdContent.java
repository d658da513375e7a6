package app.promo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One entry of an ad's "adInfo" list: its type, title and items. */
public class AdContent {
    public String type;
    public String title;
    /** source_id: where the section's ads come from, as the ad reports name it. */
    public String sourceId;
    public List<AdItem> items;

    public AdContent() {
    }

    public AdContent(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optString("type");
        title = json.optString("title");
        sourceId = json.optString("source_id");
        JSONArray array = json.optJSONArray("items");
        items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                items.add(new AdItem(array.optJSONObject(i)));
            }
        }
    }
}
