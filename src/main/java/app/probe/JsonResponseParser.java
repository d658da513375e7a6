/*
 * Response handler that turns a non-empty response body into a ProbeResult once the body parses as
 * a JSON object; onSuccess only casts the result and onFailure is empty.
 */
package app.probe;

import android.text.TextUtils;

import app.novel.sdk.net.callback.ResponseHandler;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class JsonResponseParser extends ResponseHandler {

    @Override
    public void onSuccess(Object response, int responseCode) {
        // Throws ClassCastException if the object passed in is not a ProbeResult.
        ProbeResult result = (ProbeResult) response;
    }

    @Override
    public Object parseNetworkResponse(Response response, int responseCode) throws Exception {
        JSONObject json;
        ProbeResult probeResult = null;
        // A null response or body gives a null string, and a null or empty body makes the method
        // return null.
        ResponseBody body = response == null ? null : response.body();
        String string = body == null ? null : body.string();
        if (!TextUtils.isEmpty(string)) {
            // Malformed JSON throws JSONException out of this method, as its throws clause allows.
            json = new JSONObject(string);
            probeResult = new ProbeResult();
            json.optString("error_code");
        }
        return probeResult;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
