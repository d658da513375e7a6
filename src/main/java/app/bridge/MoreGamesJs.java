package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.host.jscore.JsCoreBridge;

public class MoreGamesJs {
    /**
     * Static and shared by all messages. Every event carries this value until setFrom replaces it.
     */
    public static String from = "createMoreGamesButton";

    public static void setFrom(String str) {
        from = str;
    }

    public static void sendListItemClick(int i, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errCode", i);
            jSONObject.put("errMsg", str);
            jSONObject.put("from", from);
        } catch (JSONException e) {
            AppBrandLogger.e("_MG_D_Js", e.getMessage(), e);
        }
        JsCoreBridge jsCoreBridge = AppBrandApplication.getInstance().getJsBridge();
        // Without a JS core bridge the event is silently dropped.
        if (jsCoreBridge != null) {
            jsCoreBridge.sendMsgToJsCore("onClickMoreGamesListItem", jSONObject.toString());
        }
    }

    public static void sendModalClose() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("from", from);
        } catch (JSONException e) {
            AppBrandLogger.e("_MG_D_Js", e.getMessage(), e);
        }
        JsCoreBridge jsCoreBridge = AppBrandApplication.getInstance().getJsBridge();
        if (jsCoreBridge != null) {
            jsCoreBridge.sendMsgToJsCore("onMoreGamesModalClose", jSONObject.toString());
        }
    }
}
