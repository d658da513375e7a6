/*
 * Bridge API "updateCamera": reads a camera id from the JSON params and hands the update to the
 * native view manager.
 */
package app.bridge;


import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class UpdateCameraHandler extends ApiHandler {
    public UpdateCameraHandler(ApiContext webViewHost, String jsonParams, int callBackId) {
        super(webViewHost, jsonParams, callBackId);
    }

    @Override
    public String handle() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Missing or non-numeric cameraId falls back to -1, which is rejected below with code
            // 102.
            int cameraId = jsonObject.optInt("cameraId", -1);
            if (cameraId == -1) {
                return AppBrandUtils.buildApiCallResult(getApiName(),
                        "invalid camera id", 102);
            } else {
                // The full raw params string and this handler go to the manager, so any result is
                // sent from there.
                runtime.getNativeViewManager().updateCamera(cameraId, params, this);
            }
            // An empty synchronous result after a valid id.
            return "";
        } catch (Exception e) {
            // Any exception, such as params that are not valid JSON, becomes an error result with
            // code 2101.
            return AppBrandUtils.buildErrorResultWithMsg(getApiName(), e, 2101);
        }
    }

    @Override
    public String getApiName() {
        return "updateCamera";
    }
}
