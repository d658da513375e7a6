/*
 * Turns a numeric result code and a result string into one ApiResponder call: code 0 goes to
 * okResult and any other code to okData, both with a JSON object that holds errCode.
 */
package app.api;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.bridge.ApiResponder;
import app.bridge.ApiResultCallback;

public class ApiCallbackAdapter implements ApiResultCallback {

    public final ApiCallContext apiCallback;

    public ApiCallbackAdapter(ApiCallContext apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onResult(int resultCode, String result) {
        JSONObject response = new JSONObject();
        try {
            // If putting errCode throws, the error is only logged and the response is still
            // delivered without that key.
            response.put("errCode", resultCode);
        } catch (Throwable e) {
            AppBrandLogger.e("ApiHandler", e);
        }
        final boolean isSuccess = resultCode == 0;
        final ApiResponder apiCallback = this.apiCallback;
        if (isSuccess) {
            apiCallback.okResult(result, response);
        } else {
            apiCallback.okData(result, response);
        }
    }
}
