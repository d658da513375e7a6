/*
 * Handles setClipboardData by parsing the call's JSON args and requiring a "data" key. It then
 * sets that text as the system clipboard's primary plain-text clip, labelled "data", and answers
 * ok. Unparsable args answer the parse error, and a missing key reports "data" as the missing
 * parameter.
 */
package app.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;

/**
 * setClipboardData: puts the program's text ("data") on the clipboard, where getClipboardData
 * reads it.
 */
public class ClipboardSetApi extends ApiControllerBase {

    public ClipboardSetApi(String args, int callbackId, ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "setClipboardData";
    }

    @Override
    public void execute() {
        String data;
        try {
            JSONObject params = new JSONObject(args);
            // The check is for presence and not for emptiness, so a present "data" of "" is
            // accepted and puts an empty text on the clipboard.
            if (!params.has("data")) {
                callbackMissingParam("data");
                return;
            }
            data = params.optString("data");
        } catch (JSONException e) {
            callbackFail(e);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) AppbrandContext.getInst().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("data", data));
        callbackOk();
    }
}
