/*
 * Keeps one shared snapshot of the device's place, filled only when startLocation runs. It takes
 * the application context from ActivityStack, picks the newest last-known fix from the enabled
 * providers, stores its coordinates, and then reverse-geocodes them into region, city and address
 * line. The getters only read what the last successful run stored and never trigger a lookup.
 */
package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import app.base2.ActivityStack;

/**
 * Keeps the device's last known place for the reports that send it. Without the location
 * permission every value stays null.
 */
public class LocationTracker {
    private static final LocationTracker INSTANCE = new LocationTracker();

    /**
     * Boxed Double, so null can mean "no fix yet" rather than a real coordinate of zero.
     */
    private Double latitude;
    private Double longitude;
    private String adminArea;
    private String locality;
    private String addressLine;

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    public void startLocation() {
        Context context = ActivityStack.getApplication();
        // Only the coarse permission is checked. With no application context the method returns at
        // once and every field keeps its earlier value.
        if (context == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers, and the fix with the largest getTime
        // wins. For example, a network fix at time 100 beats a GPS fix at time 90.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        // The coordinates are stored before geocoding, so they survive even if the geocoder
        // throws.
        latitude = best.getLatitude();
        longitude = best.getLongitude();
        try {
            // Asks for at most one address. The lookup can throw, for example when no geocoding
            // service answers; that is caught below.
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            // An empty result leaves the three address fields from an earlier run, so they can
            // describe an older place than the coordinates.
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                adminArea = address.getAdminArea();
                locality = address.getLocality();
                addressLine = address.getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getLocality() {
        return locality;
    }

    public String getAddressLine() {
        return addressLine;
    }
}
