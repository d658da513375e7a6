/*
 * Handles the "moveToLocation" call by moving the map view found by mapId either to explicit
 * coordinates or to the user's current location. Every outcome is returned as a serialized
 * ApiCallResult string. Bad map ids, coordinates and location states map to fixed error codes, and
 * any thrown error becomes code 207.
 */
package app.bridge;

import android.location.Location;
import android.view.View;

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.component.nativeview.map.ConfigItem;
import com.tt.miniapp.component.nativeview.map.Map;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ApiResult;
import app.bridge.ApiHandler;
import app.host.api.ApiContext;
import app.host.service.permission.PermissionManager;
import app.activity.util.geo.LocationUtils;

import org.json.JSONObject;

public class MoveToLocationHandler extends ApiHandler {
    public MoveToLocationHandler(ApiContext webView, String params, int callbackId) {
        super(webView, params, callbackId);
    }

    @Override
    public String getApiName() {
        return "moveToLocation";
    }

    @Override
    public String handle() {
        // Without a runtime there is no native view manager to find the map, so the call fails at
        // once.
        if (runtime == null) {
            return ApiCallResult.Builder.create(getApiName()).setExtraInfo("render is null").build().toString();
        }
        try {
            JSONObject json = new JSONObject(params);
            // optInt yields 0 when mapId is absent, so a missing id is looked up as view 0.
            int mapId = json.optInt("mapId");
            View view = runtime.getNativeViewManager().getView(mapId);
            // Also rejects a null view, because instanceof is false for null; such calls return
            // code 103.
            if (!(view instanceof Map)) {
                return ApiCallResult.Builder.create(getApiName(), "invalid map id", 103).build().toString();
            }
            Map map = (Map) view;
            ConfigItem.Builder builder = new ConfigItem.Builder();
            // Either key alone is enough to take this branch. For example,
            // {"mapId":3,"latitude":"30.5"} moves to latitude 30.5 and longitude 0.0.
            if (json.has("latitude") || json.has("longitude")) {
                // Reading the values as strings lets both numbers and numeric strings go through
                // Double.parseDouble below.
                String latitudeStr = json.optString("latitude", null);
                String longitudeStr = json.optString("longitude", null);
                if (latitudeStr == null) {
                    builder.setLatitude(0.0d);
                } else {
                    try {
                        double latitude = Double.parseDouble(latitudeStr);
                        // The latitude is validated on its own by pairing it with a longitude of
                        // 0.0; longitude is checked the same way below.
                        if (LocationUtils.isValidCoordinate(latitude, 0.0d)) {
                            builder.setLatitude(latitude);
                        } else {
                            return ApiCallResult.Builder.create(getApiName(), "invalid latitude", 104).build().toString();
                        }
                    } catch (NumberFormatException e) {
                        // Text that does not parse gets the same code 104 as an out-of-range
                        // value.
                        return ApiCallResult.Builder.create(getApiName(), "invalid latitude", 104).build().toString();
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
                            return ApiCallResult.Builder.create(getApiName(), "invalid longitude", 105).build().toString();
                        }
                    } catch (NumberFormatException e) {
                        return ApiCallResult.Builder.create(getApiName(), "invalid longitude", 105).build().toString();
                    }
                }
            // Without coordinates, move to the user's current location.
            } else if (!PermissionManager.isGranted(PermissionManager.Permission.LOCATION.id, false)) {
                return ApiCallResult.Builder.create(getApiName(), "no location permission", 109).build().toString();
            } else if (!map.getMapContext().isShowLocation()) {
                return ApiCallResult.Builder.create(getApiName(), "show-location is false", 209).build().toString();
            } else {
                Location myLocation = map.getMyLocation();
                // A null location means no fix is available yet, so the call fails with code 208
                // rather than moving the map.
                if (myLocation == null) {
                    return ApiCallResult.Builder.create(getApiName(), "obtain location fail", 208).build().toString();
                }
                builder.setLatitude(myLocation.getLatitude());
                builder.setLongitude(myLocation.getLongitude());
            }
            // The map is moved only after every check has passed; each earlier failure returns
            // before this point.
            map.getMapContext().moveTo(builder.build());
            return buildSuccessResult();
        } catch (Throwable th) {
            AppBrandLogger.e("tma_MoveToLocationHandler", th);
            String apiName = getApiName();
            String errorMessage = ApiResult.getErrorMessage(th);
            return ApiCallResult.Builder.create(apiName, errorMessage, 207).build().toString();
        }
    }
}
