/*
 * Handles the removeCamera call by parsing the JSON params, reading cameraId and asking the
 * runtime's native view manager to remove that camera, passing this handler along. Failures come
 * back as result strings.
 */
package app.bridge;


import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class RemoveCameraHandler extends ApiHandler {
    public RemoveCameraHandler(ApiContext apiCallback, String params, int event) {
        super(apiCallback, params, event);
    }


    @Override
    public String handle() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // An absent or non-numeric cameraId yields -1, which is rejected with code 102 before
            // the view manager is reached.
            int cameraId = jsonObject.optInt("cameraId", -1);
            if (cameraId == -1) {
                return AppBrandUtils.buildApiCallResult("removeCamera", "invalid camera id", 102);
            }
            runtime.getNativeViewManager().removeCamera(cameraId, this);
        } catch (Exception e) {
            // Malformed JSON or any exception thrown during removal becomes error 2101.
            return AppBrandUtils.buildErrorResultWithMsg("removeCamera", e, 2101);
        }
        // An empty string is returned once removal has been requested.
        return "";
    }

    @Override
    public String getApiName() {
        return "removeCamera";
    }
}
