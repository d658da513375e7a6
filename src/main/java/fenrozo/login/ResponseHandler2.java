/*
 * On execute3, posts the processor-built request through the host facade, waits for the body,
 * parses it as JSON and reports one result to the callback. A zero err_no with data.type 1 and a
 * param object yields a FenroZoParams result; every other outcome reports a numeric code with a
 * message.
 */
package fenrozo.login;

import android.text.TextUtils;

import org.json.JSONObject;

import app.bridge.Action;
import app.host.core.json.JsonBuilder;
import app.host.bridge.MiniAppHostFacade;
import app.net.http.NetworkRequest;

public class ResponseHandler2 implements Action {
    public final FenroZoProcessor processor;
    /**
     * Declared as the method-less ResultCallback, so each report casts it to FenroZoProcessor to
     * reach notifyResult.
     */
    public final ResultCallback callback;

    public ResponseHandler2(FenroZoProcessor processor, ResultCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void execute3() {
        NetworkRequest request = FenroZoProcessor.createRequest(processor);
        MiniAppHostFacade facade = MiniAppHostFacade.getInstance();
        final String response = facade.post(request).getBodyString();
        // TextUtils.isEmpty covers both a null and an empty body, which report 1200 with "response
        // return null" in the final branch.
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = (new JsonBuilder(response)).toJson();
            // optInt gives 0 when err_no is absent, so a body without it takes the success branch.
            final int errNo = jsonObject.optInt("err_no");
            final String errMsg = jsonObject.optString("err_msg");

            if (errNo == 0) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                final int type = dataObj != null ? dataObj.optInt("type") : 0;
                JSONObject paramObj = dataObj != null ? dataObj.optJSONObject("param") : null;
                // Success still needs type 1 and a param object; a missing data object gives type
                // 0 and lands here with 1200.
                if (type != 1 || paramObj == null) {
                    if (callback != null) {
                        ((FenroZoProcessor) callback).notifyResult(1200, "type invalid or param return null");
                    }
                } else {
                    FenroZoParams res = new FenroZoParams(paramObj);
                    if (callback != null) {
                        ((FenroZoProcessor) callback).notifyResult(res);
                    }
                }

            } else {
                if (callback != null) {
                    // map the server's err_no to a result code
                    final int errorCode;
                    // For example {"err_no":2,"err_msg":"busy"} reports 3100 with "busy"; any
                    // err_no other than 1, 2 or 3 becomes 1200.
                    switch (errNo) {
                        case 0:
                            errorCode = 0;
                            break;
                        case 1:
                            errorCode = 1100;
                            break;
                        case 2:
                            errorCode = 3100;
                            break;
                        case 3:
                            errorCode = 1001;
                            break;
                        default:
                            errorCode = 1200;
                            break;
                    }
                    ((FenroZoProcessor) callback).notifyResult(errorCode, errMsg);
                }
            }
        } else if (callback != null) {
            ((FenroZoProcessor) callback).notifyResult(1200, "response return null");
        }
    }
}
