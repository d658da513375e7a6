/*
 * Answers the getClipboardData call by reading the text of the first item on the system clipboard
 * and returning it to the caller as the data field of a success result.
 */
package app.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import java.util.HashMap;

import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.bridge.ApiResult;

public class ClipboardCtrl extends ApiControllerBase {

    public ClipboardCtrl(String api, int callbackId, ErrorCallback errorCallback) {
        super(api, callbackId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "getClipboardData";
    }

    @Override
    public void execute() {
        String clipText = "";
        ClipboardManager clipboard = (ClipboardManager) AppbrandContext.getInst().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboard.getPrimaryClip();
        // An empty clipboard, a clip with no items, or a first item without text all leave
        // clipText as the empty string, so the call still succeeds with data set to "".
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence cs = clipData.getItemAt(0).getText();
            if (cs != null) {
                clipText = cs.toString();
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("data", clipText);
        callbackOk(ApiResult.toJson(map));
    }
}
