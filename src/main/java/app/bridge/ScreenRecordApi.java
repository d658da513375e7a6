/*
 * Serves the "operateScreenRecorder" call through the shared GameScreenRecorder instance. execute
 * parses the JSON args and asks the recorder to apply the requested type. It then reports ok, or a
 * failure, through the controller callbacks.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.base.ApiControllerBase;

public class ScreenRecordApi extends ApiControllerBase {

    @Override
    public String getApiName() {
        return "operateScreenRecorder";
    }

    public ScreenRecordApi(String args, int callbackId, ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public void execute() {
        try {
            operate();
        } catch (Exception e) {
            // A malformed args string or a missing "type" key raises JSONException, which ends
            // here as a failure callback.
            AppBrandLogger.e("ApiGameRecordCtrl", e);
            callbackFail(e);
        }
    }

    // args {"type": "start" | "pause" | "resume" | "stop"}; the recorder records no video here.
    private void operate() throws JSONException {
        String type = new JSONObject(args).getString("type");
        GameScreenRecorder recorder = GameScreenRecorder.getInstance();
        if (recorder.operate(type)) {
            callbackOk();
        } else {
            // The rejection names the requested type and the recorder's current state in lower
            // case.
            callbackFail("cannot " + type + " while " + recorder.getState().name().toLowerCase());
        }
    }
}
