package app.sdk.base.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery activity's reward progress from draw/getProgress: how far the user is (current) out
 * of the total the activity asks for.
 */
public class NovelConfig {
    public int current;
    public double total;

    public static NovelConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            NovelConfig progress = new NovelConfig();
            progress.current = obj.optInt("current");
            progress.total = obj.optDouble("total", 0);
            return progress;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getCurrent() {
        return current;
    }

    public double getTotal() {
        return total;
    }
}
