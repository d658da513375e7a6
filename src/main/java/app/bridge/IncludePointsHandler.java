/*
 * Handles the map API call that makes a map view include a set of points. handle parses params as
 * JSON, looks up the native view by mapId, checks that it is a Map and passes it the points array.
 * Every outcome returns as a JSON result string.
 */
package app.bridge;

import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.component.nativeview.map.Map;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * 地图includePoints接口处理
 */
public class IncludePointsHandler extends ApiHandler {
    public IncludePointsHandler(ApiContext render, String data, int callback) {
        super(render, data, callback);
    }

    @Override
    public String handle() {
        // Without a runtime there is no view manager to query, so an error result is returned at
        // once.
        if (runtime == null) {
            return ApiCallResult.Builder.create(getApiName()).setExtraInfo("render is null").build().toString();
        }

        try {
            JSONObject argsJson = new JSONObject(params);
            // A missing mapId reads as 0, and a missing points array is passed on as null.
            int mapId = argsJson.optInt("mapId");
            JSONArray pointsJson = argsJson.optJSONArray("points");
            View view = runtime.getNativeViewManager().getView(mapId);
            // A null view also fails the instanceof check, so an unknown id gives the 103 result.
            if (!(view instanceof Map)) {
                return ApiCallResult.Builder.create("includePoints", "invalid map id", 103)
                        .build().toString();
            }
            Map map = (Map) view;
            map.includePoints(pointsJson);
            return buildSuccessResult();
        } catch (Throwable e) {
            AppBrandLogger.e("tma_IncludePointsHandler", e);
            return AppBrandUtils.buildErrorResult("includePoints", e, 207);
        }
    }

    @Override
    public String getApiName() {
        return "includePoints";
    }
}
