/*
 * Posted by PiratedWebBridge.handleAction to hand one request to the web page. It busy-waits up to
 * five seconds for the shared callback name. If the name never appears, the load request gets an
 * error. If it does, the request is stored through enqueueAction, and a call of the form
 * name(json), carrying the id, action name and url, is evaluated in the reader's JavaScript
 * interface.
 */
package app.novel.pirated.hijack;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.jsbridge.NovelCoreJavaScriptInterface;
import app.reader.data.LoadRequest;

public class ReturnCallbackTask implements Runnable {

    public final PiratedWebBridge bridge;
    /**
     * The repository's load task at posting time; when it is null, no error can be reported.
     */
    public final LoadRequest callback;
    public final String action;
    public final String url;
    public final String params;

    @Override
    public void run() {
        long start = System.currentTimeMillis();

        // Wait up to five seconds for the page callback name to be set
        long end = System.currentTimeMillis();
        // Spins without sleeping, so it holds its thread for up to 5000 ms.
        while (TextUtils.isEmpty(PiratedWebBridge.callbackName)) {
            if (end - start >= 5000) {
                break;
            }
            end = System.currentTimeMillis();

        }

        try {
            // The name is still empty after the wait, so the pending load fails.
            if (TextUtils.isEmpty(PiratedWebBridge.callbackName)) {
                if (callback != null) {
                    callback.callback.onError(0, "fe return error");
                }
            } else {
                JSONObject dataObj = new JSONObject();

                // The page receives the id, action name and url, while params stay only in the
                // bridge's map under that id.
                dataObj.put("id", bridge.enqueueAction(action, url, params));
                dataObj.put("actionName", action);

                JSONObject callBackObj = new JSONObject();
                callBackObj.put("url", url);

                dataObj.put("data", callBackObj);

                JSONObject callObj = new JSONObject();
                callObj.put("status", 0);
                callObj.put("message", "调起成功");
                callObj.put("data", dataObj);

                // With the name cb, for example, this yields
                // cb({"status":0,"message":...,"data":{...}}).
                String callBack = PiratedWebBridge.callbackName + "(" + callObj + ")";


                NovelCoreJavaScriptInterface ref = bridge.getReader();
                // If the reader interface is gone, the request stays in the bridge's map and
                // nothing is evaluated.
                if (ref != null) {
                    ref.evaluate(callBack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ReturnCallbackTask(PiratedWebBridge bridge, LoadRequest callback, String action, String url, String params) {
        this.bridge = bridge;
        this.callback = callback;
        this.action = action;
        this.url = url;
        this.params = params;
    }
}
