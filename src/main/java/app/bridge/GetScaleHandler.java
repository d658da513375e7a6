/*
 * Answers a getScale API call by finding a native view from the mapId in the JSON params. It
 * returns that map context's current scale as a JSON result string. The constructor passes the
 * context, raw params and callback id to the base handler, and handle() reads runtime and params
 * from there.
 */
package app.bridge;

import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.component.nativeview.map.Map;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.api.ApiContext;

public class GetScaleHandler extends ApiHandler {

    public GetScaleHandler(ApiContext render, String params, int callbackId) {
        super(render, params, callbackId);
    }

    @Override
    public String getApiName() {
        return "getScale";
    }

    @Override
    public String handle() {
        // Without a runtime the native view manager can't be reached, so a result carrying extra
        // info is returned instead.
        if (runtime == null) {
            return ApiCallResult.Builder.create(this.getApiName()).setExtraInfo("render is null").build().toString();
        }

        try {
            JSONObject jsonObj = new JSONObject(params);
            // optInt yields 0 when mapId is missing or not numeric, so the lookup then uses id 0.
            int mapId = jsonObj.optInt("mapId");
            View view = runtime.getNativeViewManager().getView(mapId);
            // instanceof also rejects a null view, so unknown ids and non-map views both give the
            // invalid map id result with code 103.
            if (view instanceof Map) {
                JSONObject result = new JSONObject();
                result.put("scale", ((Map) view).getMapContext().getScale());
                return ApiCallResult.Builder.createOk(this.getApiName()).setResponseData(result).build().toString();
            } else {
                return ApiCallResult.Builder.create("getScale", "invalid map id", 103).build().toString();
            }

        } catch (Throwable e) {
            AppBrandLogger.e("tma_GetScaleHandler", e);
            return AppBrandUtils.buildErrorResult("getScale", e, 207);
        }
    }
}
