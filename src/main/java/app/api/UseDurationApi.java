/*
 * Answers the getUseDuration call with the duration from the UseDurationTracker singleton, wrapped
 * in a JSON object under the key duration.
 */
package app.api;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.host.bridge.UseDurationTracker;

public class UseDurationApi extends ApiControllerBase {
    @Override
    public String getApiName() {
        return "getUseDuration";
    }

    @Override
    public void execute() {
        long duration = UseDurationTracker.getInstance().getDuration();
        // -1 means no duration is available
        if (duration != -1) {
            try {
                JSONObject result = new JSONObject();
                result.put("duration", duration);
                this.callbackOk(result);
            } catch (JSONException e) {
                // A JSONException while building the result is reported as the failure cause.
                this.callbackFail(e);
            }
        } else {
            // For -1 the call fails with no cause attached.
            this.callbackFail();
        }
    }

    /**
     * Passes the raw params, initiator id and error callback unchanged to the base controller.
     */
    public UseDurationApi(String params, int initiatorId, @NonNull ErrorCallback errorCallback) {
        super(params, initiatorId, errorCallback);
    }
}
