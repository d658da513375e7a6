/*
 * Sends one statistics event for each finished novel page load, with its time, its source and an
 * optional log, as a JSON string.
 */
package app.reader.novel.core.base;

import android.text.TextUtils;

import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.service.ActivityHolder;

/**
 * Statistics of a novel page's load: the time the page said it was complete, its source and log.
 */
public final class PageLoadStat {
    public static final String EVENT_ID = "novel_page_load";

    private PageLoadStat() {
    }

    public static void onPageLoaded(long time, String source, String slog) {
        // Nothing is sent when ActivityHolder has no UBCManager service registered.
        UBCManager ubc = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc == null) {
            return;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("time", time);
            value.put("source", source);
            // A null or empty slog leaves out the key, so the JSON then holds only time and
            // source.
            if (!TextUtils.isEmpty(slog)) {
                value.put("slog", slog);
            }
            ubc.onEvent(EVENT_ID, value.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
