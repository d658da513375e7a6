package app.api.callback;

import android.app.Activity;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an event (an ad's state change, an error) to the page of the mini program in front.
 */
public class JsCallbackSender {

    // {"adUnitId":..., "state":"error", "data":{"errCode":..., "errMsg":...}}
    public static String buildMessage(String adUnitId, int errCode, String errMsg) {
        JSONObject message = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("errCode", errCode);
            data.put("errMsg", errMsg);
            message.put("adUnitId", adUnitId);
            message.put("state", "error");
            message.put("data", data);
        } catch (JSONException e) {
            AppBrandLogger.e("JsCallbackSender", "buildMessage", e);
        }
        return message.toString();
    }

    // False when no mini program is in front to receive it.
    public static boolean send(String event, String data) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (!(activity instanceof MiniAppContainerActivity)) {
            AppBrandLogger.e("JsCallbackSender", "no page for ", event);
            return false;
        }
        ((MiniAppContainerActivity) activity).sendEventToPage(event, data);
        return true;
    }
}
