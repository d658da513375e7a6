/*
 * When run, sends one "novel_tab_refresh" event to the UBC service carrying the tab's id and the
 * type "auto". Nothing is sent when the service cannot be found, and a JSON failure is only
 * printed.
 */
package novel.sdk.core.tab.web.task;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.service.ActivityHolder;

/** Counts a web tab's automatic refresh (after it was away for half an hour). */
public class AdReport implements Runnable {
    public static final String EVENT_ID = "novel_tab_refresh";
    public final NovelCommonWebTab tab;

    public AdReport(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        UBCManager ubc = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
        // When the lookup gives no service, this refresh goes uncounted.
        if (ubc == null) {
            return;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("tab", tab.getTabId());
            value.put("type", "auto");
            // The event value is a JSON string, for example {"tab":<tab id>,"type":"auto"}.
            ubc.onEvent(EVENT_ID, value.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
