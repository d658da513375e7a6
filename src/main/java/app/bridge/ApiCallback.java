/*
 * Callback contract, extending PreloadListener, for returning API output as a named event, as a
 * JSON result tied to an API name and callback id, or as a listener-based result.
 */
package app.bridge;

import app.host.core.common.annotation.ApiMethod;

import org.json.JSONObject;

public interface ApiCallback extends PreloadListener {
    @ApiMethod
    void sendEvent(String eventName, String data, ResultListener listener);

    @ApiMethod
    void sendJsonResult(String apiName, String callbackId, JSONObject result);

    @ApiMethod
    void sendResult(String apiName, String callbackId, ResultListener listener);
}
