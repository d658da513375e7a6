package app.bridge;

import android.location.Location;
import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.component.nativeview.map.Map;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ApiResult;
import app.bridge.ApiHandler;
import app.activity.proxy.permission.PermissionManager;
import app.activity.util.geo.LocationUtils;

import org.json.JSONObject;

/**
 * Handles "moveToLocation": centers a native map on the given coordinates. If no coordinates are
 * given, it centers on the user's current location instead.
 */
public class MoveToLocationHandler extends ApiHandler {
    public MoveToLocationHandler(WebViewManager.ub488_2 webView, String str, int callbackId) {
        super(webView, str, callbackId);
    }

    @Override
    public String getApiName() {
        return "moveToLocation";
    }

    @Override
    public String handleRequest() {
        if (render == null) {
            return ApiCallResult.ub23c_2.퉈(getApiName()).췌("render is null").췌().toString();
        }
        try {
            JSONObject json = new JSONObject(params);
            // optInt returns 0 when mapId is absent, so a missing id is looked up as map 0.
            int mapId = json.optInt("mapId");
            View view = render.getNativeViewManager().췌(mapId);
            // A null view also fails this check, so an unknown id returns code 103.
            if (!(view instanceof Map)) {
                return ApiCallResult.ub23c_2.췌(getApiName(), "invalid map id", 103).췌().toString();
            }
            Map map = (Map) view;
            ConfigItem.Builder builder = new ConfigItem.Builder();
            // Either key alone takes this branch. The missing axis defaults to 0.0, e.g. only
            // latitude 30 moves the map to (30, 0).
            if (json.has("latitude") || json.has("longitude")) {
                String latitudeStr = json.optString("latitude", null);
                String longitudeStr = json.optString("longitude", null);
                if (latitudeStr == null) {
                    builder.setLatitude(0.0d);
                } else {
                    try {
                        double latitude = Double.parseDouble(latitudeStr);
                        // Each axis is checked on its own by pairing it with 0.0 for the other
                        // axis. A bad value fails with 104 here or 105 for longitude.
                        if (LocationUtils.isValidCoordinate(latitude, 0.0d)) {
                            builder.setLatitude(latitude);
                        } else {
                            return ApiCallResult.ub23c_2.췌(getApiName(), "invalid latitude", 104).toString();
                        }
                    } catch (NumberFormatException e) {
                        return ApiCallResult.ub23c_2.췌(getApiName(), "invalid latitude", 104).toString();
                    }
                }
                if (longitudeStr == null) {
                    builder.setLongitude(0.0d);
                } else {
                    try {
                        double longitude = Double.parseDouble(longitudeStr);
                        if (LocationUtils.isValidCoordinate(0.0d, longitude)) {
                            builder.setLongitude(longitude);
                        } else {
                            return ApiCallResult.ub23c_2.췌(getApiName(), "invalid longitude", 105).toString();
                        }
                    } catch (NumberFormatException e) {
                        return ApiCallResult.ub23c_2.췌(getApiName(), "invalid longitude", 105).toString();
                    }
                }
            // Without coordinates, move to the user's current location.
            } else if (!PermissionManager.isGranted(PermissionManager.Permission.LOCATION.id, false)) {
                return ApiCallResult.ub23c_2.췌(getApiName(), "no location permission", 109).췌().toString();
            } else if (!map.getMapContext().k()) {
                return ApiCallResult.ub23c_2.췌(getApiName(), "show-location is false", 209).췌().toString();
            } else {
                Location myLocation = map.getMyLocation();
                // A null location is reported as code 208 and the map is not moved.
                if (myLocation == null) {
                    return ApiCallResult.ub23c_2.췌(getApiName(), "obtain location fail", 208).췌().toString();
                }
                builder.setLatitude(myLocation.getLatitude());
                builder.setLongitude(myLocation.getLongitude());
            }
            // Only reached once both axes have been set on the builder.
            map.getMapContext().췌(builder.build());
            return makeOkMessage();
        } catch (Throwable th) {
            AppBrandLogger.e("tma_MoveToLocationHandler", th);
            String apiName = getApiName();
            String errorMessage = ApiResult.getErrorMessage(th);
            return ApiCallResult.ub23c_2.췌(apiName, errorMessage, 207).췌().toString();
        }
    }
}
