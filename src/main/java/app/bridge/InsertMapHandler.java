/*
 * Answers insertMap in two steps. handle only reserves an id and returns an empty string at once.
 * The posted runnable later builds and registers the map, then sends the real answer to the web
 * view: ok with mapId, or an error.
 */
package app.bridge;

import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.component.nativeview.map.ConfigItem;
import com.tt.miniapp.component.nativeview.map.Map;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.host.api.ApiContext;

/**
 * Handles insertMap: places a map on the page's layer with its scale, show-location and centre,
 * and answers its mapId, which getScale, includePoints and moveToLocation then name.
 */
public class InsertMapHandler extends ApiHandler {
    public InsertMapHandler(ApiContext render, String params, int callbackId) {
        super(render, params, callbackId);
    }

    @Override
    public String handle() {
        // The id is taken before posting so that the runnable and the answer share it;
        // generateViewId gives a value unique within this process.
        int mapId = View.generateViewId();
        // Native views are made on the main thread; any failure answers with code 2101.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    Map map = new Map(AppbrandContext.getInst().getCurrentActivity());
                    Map.MapContext mapContext = map.getMapContext();
                    // Without a scale in params the map keeps its own current scale; showLocation
                    // defaults to false.
                    mapContext.setScale(json.optDouble("scale", mapContext.getScale()));
                    mapContext.setShowLocation(json.optBoolean("showLocation"));
                    // The map is centred only when both coordinates are given; a latitude alone is
                    // ignored.
                    if (json.has("latitude") && json.has("longitude")) {
                        mapContext.moveTo(new ConfigItem.Builder().setLatitude(json.getDouble("latitude"))
                                .setLongitude(json.getDouble("longitude")).build());
                    }
                    // The view is added under the reserved id before the answer is sent, so a
                    // caller that receives mapId can already find it.
                    runtime.getNativeViewManager().addView(mapId, map, json);
                    sendToWebView(ApiCallResult.Builder.createOk(getApiName())
                            .setResponseData(new JSONObject().put("mapId", mapId)).build().toString());
                } catch (Exception e) {
                    sendToWebView(ApiCallResult.Builder.create(getApiName(), ApiResult.buildErrorResult(e), 2101).build().toString());
                }
            }
        });
        return "";
    }

    @Override
    public String getApiName() {
        return "insertMap";
    }
}
