package app.reader.novel.core.base;

import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.service.ActivityHolder;

/**
 * Statistics of the bookshelf: a book added to or removed from it, sent as one UBC event.
 */
public final class ShelfStat {
    /** The UBC event the shelf changes are sent under. */
    public static final String EVENT_ID = "novel_shelf";

    private ShelfStat() {
    }

    /**
     * @param action "add_novel" or "remove_novel"
     * @param type what made the change (the page's log type, "buy" for a purchase)
     */
    public static void report(String action, String type, String fromAction, String gid) {
        UBCManager ubc = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc == null) {
            return;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("type", action);
            value.put("source", type);
            value.put("from", fromAction);
            value.put("gid", gid);
            ubc.onEvent(EVENT_ID, value.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
