// Stand-in for the map SDK's view that the engine's map component wraps: it keeps the camera
// (centre and scale) the page moves, and reads the device's last known location.
package com.tt.miniapp.component.nativeview.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class Map extends FrameLayout {
    private final MapContext mapContext = new MapContext();

    public Map(Context context) {
        super(context);
    }

    public MapContext getMapContext() {
        return mapContext;
    }

    @SuppressLint("MissingPermission")
    public Location getMyLocation() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /** Centres the map on the middle of the points ({latitude, longitude} objects). */
    public void includePoints(JSONArray points) {
        if (points == null || points.length() == 0) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            if (point != null) {
                minLat = Math.min(minLat, point.optDouble("latitude"));
                maxLat = Math.max(maxLat, point.optDouble("latitude"));
                minLng = Math.min(minLng, point.optDouble("longitude"));
                maxLng = Math.max(maxLng, point.optDouble("longitude"));
            }
        }
        mapContext.moveTo(new ConfigItem.Builder().setLatitude((minLat + maxLat) / 2).setLongitude((minLng + maxLng) / 2).build());
    }

    public static class MapContext {
        private double scale = 16;
        private boolean showLocation;
        private ConfigItem center;

        public double getScale() {
            return scale;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public boolean isShowLocation() {
            return showLocation;
        }

        public void setShowLocation(boolean showLocation) {
            this.showLocation = showLocation;
        }

        public void moveTo(ConfigItem center) {
            this.center = center;
        }
    }
}
