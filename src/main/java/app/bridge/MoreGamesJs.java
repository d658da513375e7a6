/*
 * Sends more-games events to the JS core as JSON strings. Each event is tagged with a shared
 * static source, which defaults to createMoreGamesButton and can be replaced through setFrom. When
 * no JS bridge is available, the event is dropped without notice.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.host.jscore.JsCoreBridge;

public class MoreGamesJs {
    /**
     * This value is shared by every call, so setFrom changes it for all later events, not for a
     * single call.
     */
    public static String from = "createMoreGamesButton";

    public static void setFrom(String source) {
        from = source;
    }

    public static void sendListItemClick(int errCode, String errMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("errCode", errCode);
            data.put("errMsg", errMsg);
            data.put("from", from);
        } catch (JSONException e) {
            // If a put fails, the message is still sent with whatever fields were already added.
            AppBrandLogger.e("_MG_D_Js", e.getMessage(), e);
        }
        JsCoreBridge jsCoreBridge = AppBrandApplication.getInstance().getJsBridge();
        if (jsCoreBridge != null) {
            jsCoreBridge.sendMsgToJsCore("onClickMoreGamesListItem", data.toString());
        }
    }

    public static void sendModalClose() {
        JSONObject data = new JSONObject();
        try {
            data.put("from", from);
        } catch (JSONException e) {
            AppBrandLogger.e("_MG_D_Js", e.getMessage(), e);
        }
        JsCoreBridge jsCoreBridge = AppBrandApplication.getInstance().getJsBridge();
        if (jsCoreBridge != null) {
            jsCoreBridge.sendMsgToJsCore("onMoreGamesModalClose", data.toString());
        }
    }
}
