/*
 * Runs on the UI thread: it evaluates a script in the owner's web view, then sends
 * {"errno":"1","errmsg":"success"} to the named JavaScript callback, whether or not the script
 * actually ran.
 */
package app.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackRunnable implements Runnable {
    public final BaseJavaScriptInterface owner;
    public final String script;
    public final String callbackName;

    @Override
    public void run() {
        owner.evaluateJs(script);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("errno", "1");
            json.putOpt("errmsg", "success");
            owner.sendResult(json, callbackName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CallbackRunnable(BaseJavaScriptInterface owner, String script, String callbackName) {
        this.owner = owner;
        this.script = script;
        this.callbackName = callbackName;
    }
}
