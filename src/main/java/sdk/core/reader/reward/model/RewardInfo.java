package sdk.core.reader.reward.model;

import org.json.JSONObject;

/**
 * The reward an ad's "reward_info" offers for watching its video: its type ("time": minutes of
 * ad-free reading in seconds, "chapter": free chapters), the amount and the page it opens.
 */
public class RewardInfo implements java.io.Serializable {
    public String type;
    public String value;
    public String url;
    /** The words the reward button shows. */
    public String text;

    public RewardInfo(JSONObject json) {
        type = json.optString("type");
        value = json.optString("num");
        url = json.optString("url");
        text = json.optString("text");
    }
}
