package app.tracking.events;

import android.util.Log;

import com.pribeza.board.function.statistic.AppSaPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page exposures and element clicks of the board's screens, reported by page title. Each event
 * is one JSON row written to the log under TAG.
 */
public class EventReporter {

    public static final String TAG = "EventReporter";

    public static JSONObject lastEvent;

    /** saPage is the page shown; from, when given, is the page it was opened from. */
    public static void trackPageExposure(AppSaPage saPage, AppSaPage... from) {
        JSONObject row = newRow("page_exposure", saPage);
        try {
            if (from.length > 0 && from[0] != null) {
                row.put("refer_page", from[0].getPageTitle());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(row);
    }

    public static void trackElementClick(AppSaPage saPage, String elementContent) {
        JSONObject row = newRow("element_click", saPage);
        try {
            row.put("element_content", elementContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(row);
    }

    private static JSONObject newRow(String event, AppSaPage saPage) {
        JSONObject row = new JSONObject();
        try {
            row.put("event", event);
            row.put("page_title", saPage.getPageTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return row;
    }

    private static void send(JSONObject row) {
        lastEvent = row;
        Log.i(TAG, row.toString());
    }
}
