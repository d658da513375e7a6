/*
 * Sends statistics events as JSON strings through DotExtras, reached through a lazily created
 * shared instance.
 */
package app.novel.recommend;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.task.DotExtras;

public class StatisticsReporter {

    public static StatisticsReporter instance;

    /**
     * Double-checked: the lock is taken only while instance is still null, and the inner check
     * stops two callers that both saw null from each constructing one.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }


    public void sendLog(String event) {
        // Null or empty events are dropped without sending.
        if (!TextUtils.isEmpty(event)) {
            DotExtras dotExtras = new DotExtras(event);
            dotExtras.send();
        }
    }

    public void reportStep(String module, String code, String step, String stepName, JSONObject info) {
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("module", module);
            statistics.put("code", code);
            statistics.put("step", step);
            statistics.put("step_name", stepName);
            // info is stored as a string, its JSON text or "{}" when null, not as a nested object.
            statistics.put("info", info == null ? "{}" : info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog(statistics.toString());
    }
}
