/*
 * Parses the cameraId from the call's JSON params, looks up that native view and asks it to stop
 * camera frames, returning an empty string on success.
 */
package app.bridge;

import com.tt.miniapp.component.nativeview.camera.Camera;

import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class StopCameraFrameHandler extends ApiHandler {
    public StopCameraFrameHandler(ApiContext webViewHolder, String paramsStr, int callbackID) {
        super(webViewHolder, paramsStr, callbackID); 
    }

    @Override
    public String handle() { 
        try{
            JSONObject paramsObj = new JSONObject(params);
            int cameraId = paramsObj.optInt("cameraId",-1);
            // A missing or non-numeric cameraId falls back to -1 and is reported as invalid with
            // code 102.
            if(cameraId == -1){
                return AppBrandUtils.buildApiCallResult("stopCameraFrame", "invalid camera id", 102);

            }

            // A null view or one that is not a Camera throws here, and that exception, like a
            // params parse failure, is returned as code 2101.
            Camera camera = (Camera)runtime.getNativeViewManager().getView(cameraId);
            camera.stopCameraFrame(this);
        }catch (Exception e){
            return AppBrandUtils.buildErrorResultWithMsg("stopCameraFrame", e, 2101);
        }
        return "";
    }

    @Override
    public String getApiName() {
        return "stopCameraFrame";
    }
}
