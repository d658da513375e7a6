/*
 * Handles openLocation. It validates "latitude" and "longitude" from the call's JSON, then starts
 * AppbrandMapActivity on the current activity with both coordinates plus the optional "name" and
 * "address" (optString gives "" when absent). It answers ok as soon as the map screen is started,
 * not when it closes.
 */
package app.api;

import android.app.Activity;
import android.content.Intent;

import com.tt.miniapp.map.AppbrandMapActivity;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;

/**
 * openLocation: shows the place ("latitude", "longitude", "name", "address") on the host's map
 * page, from which the user can navigate there with a map app.
 */
public class OpenLocationApi extends ApiControllerBase {

    public OpenLocationApi(String args, int callbackId, ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "openLocation";
    }

    @Override
    public void execute() {
        JSONObject params;
        try {
            params = new JSONObject(args);
        } catch (JSONException e) {
            callbackFail(e);
            return;
        }
        if (!params.has("latitude") || !params.has("longitude")) {
            // When both keys are absent, "latitude" is the one reported.
            callbackMissingParam(params.has("latitude") ? "longitude" : "latitude");
            return;
        }
        double latitude = params.optDouble("latitude");
        double longitude = params.optDouble("longitude");
        // optDouble yields NaN for a value that is not a number, so "abc" fails here as invalid
        // rather than as missing. The bounds are inclusive: latitude 90 passes and 90.5 fails.
        // When both coordinates are bad, latitude is named.
        if (Double.isNaN(latitude) || Math.abs(latitude) > 90 || Double.isNaN(longitude) || Math.abs(longitude) > 180) {
            callbackInvalidParam(Double.isNaN(latitude) || Math.abs(latitude) > 90 ? "latitude" : "longitude");
            return;
        }
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null) {
            callbackFail("activity is null");
            return;
        }
        activity.startActivity(new Intent(activity, AppbrandMapActivity.class)
                .putExtra(AppbrandMapActivity.EXTRA_LATITUDE, latitude)
                .putExtra(AppbrandMapActivity.EXTRA_LONGITUDE, longitude)
                .putExtra(AppbrandMapActivity.EXTRA_NAME, params.optString("name"))
                .putExtra(AppbrandMapActivity.EXTRA_ADDRESS, params.optString("address")));
        callbackOk();
    }
}
