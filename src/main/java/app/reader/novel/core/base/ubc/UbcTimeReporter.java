package app.reader.novel.core.base.ubc;

import android.text.TextUtils;

import com.baidu.ubc.UBCManager;

import app.core.base.service.ActivityHolder;

/**
 * Reports how long a novel page was shown: a timing starts with the page's data (setPageData), and
 * finish sends the time since then with that data.
 */
public final class UbcTimeReporter {
    public static final String EVENT_ID = "novel_page_time";
    private static final UbcTimeReporter INSTANCE = new UbcTimeReporter();

    private String pageData;
    private long startTime;

    public static UbcTimeReporter getInstance() {
        return INSTANCE;
    }

    /** Starts timing the page described by data; "null" or empty data keeps the current page. */
    public synchronized void setPageData(String data) {
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return;
        }
        pageData = data;
        startTime = System.currentTimeMillis();
    }

    /** Sends the page's own report as it is. */
    public void report(String param) {
        UBCManager ubc = ubc();
        if (ubc != null && !TextUtils.isEmpty(param)) {
            ubc.onEvent(EVENT_ID, param);
        }
    }

    /** Sends the time the current page was shown and ends its timing. */
    public synchronized void finish() {
        if (pageData == null) {
            return;
        }
        UBCManager ubc = ubc();
        if (ubc != null) {
            ubc.onEvent(EVENT_ID, "{\"page\":" + org.json.JSONObject.quote(pageData)
                    + ",\"duration\":" + (System.currentTimeMillis() - startTime) + "}");
        }
        pageData = null;
    }

    private static UBCManager ubc() {
        return (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
    }
}
