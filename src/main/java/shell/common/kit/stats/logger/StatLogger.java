package shell.common.kit.stats.logger;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.box.novel.framework.service.UbcServices;

/**
 * Sends the statistics the novel SDK reports through its bridge to UBC, under the given UBC id.
 */
public final class StatLogger {

    private static StatLogger instance;

    public final Context context;

    private StatLogger(Context context) {
        this.context = context;
    }

    public static synchronized StatLogger getInstance(Context context) {
        if (instance == null) {
            instance = new StatLogger(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /** Without a UBC id or a UBC service there is nowhere to send the event, and it is dropped. */
    public void insert(ContentValues values, String ubc, String category, String action, String label, String value,
            long count) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (TextUtils.isEmpty(ubc) || manager == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            if (values != null) {
                for (String key : values.keySet()) {
                    event.put(key, values.getAsString(key));
                }
            }
            event.put("category", category);
            event.put("action", action);
            event.put("label", label);
            event.put("value", value);
            event.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        manager.onEvent(ubc, event.toString());
    }
}
