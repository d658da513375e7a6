/*
 * Obtains the device position and its address, and passes later position updates on to registered
 * callbacks. requestLocation checks permissions, registers this shared instance with the system
 * LocationManager and returns the last known fix at once. Newer fixes arrive through
 * onLocationChanged, which stores each one in location and notifies every LocationCallback.
 * reverseGeocode turns a Location into an Address and stores it in address, and getCurrentAddress
 * chains the two. Each call overwrites these fields, even with null.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.lib.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base2.ActivityStack;
import app.device.Logger;

public class LocationHelper implements LocationListener {

    public static final String TAG = "LocationManager";
    public static LocationHelper instance;
    public Location location;
    public Address address;
    /**
     * Registered listeners; addCallback ignores a callback that is already present by equals.
     */
    public List<LocationCallback> callbacks = new ArrayList<>();

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void addCallback(LocationCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LocationCallback callback) {
        callbacks.remove(callback);
    }

    public Location requestLocation() {
        Context context = BaseApplication.getInstance();
        // Without both location permissions nothing is registered and null is returned.
        if (!hasLocationPermission(context)) {
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // The network provider is preferred when it is enabled; otherwise GPS is chosen even if it
        // is not in the enabled list.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是网络定位
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            // 如果是GPS定位
            provider = LocationManager.GPS_PROVIDER;
        }
        // Asks for updates every 3000 ms and 1 m of movement with this object as listener, so
        // onLocationChanged keeps firing after this method returns.
        locationManager.requestLocationUpdates(provider, 3000, 1, this);
        // The returned fix may be stale, or null on a first request; fresh fixes reach only the
        // callbacks.
        location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            Logger.log(TAG, location.getLongitude(), location.getLatitude());
        } else {
            Logger.log(TAG, "location is null");
        }
        return location;
    }

    public Address getCurrentAddress() {
        Location location = requestLocation();
        return reverseGeocode(location);
    }

    public Address reverseGeocode(Location location) {
        // 获取地址信息
        List<Address> addressList = null;
        try {
            if (location != null) {
                // 根据给定的经度、纬度反向地理编码
                Geocoder geocoder = new Geocoder(ActivityStack.getApplication(), Locale.getDefault());
                // getFromLocation is synchronous and asked for a single result; any exception is
                // caught and leads to a null address.
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Address address = (addressList != null && !addressList.isEmpty()) ? addressList.get(0) : null;
        this.address = address;
        if (address != null) {
            Logger.log(TAG, address.getLocality(), address.getSubLocality());
        } else {
            Logger.log(TAG, "address is null");
        }
        return address;
    }

    public boolean hasLocationPermission(Context context) {
        // Runtime permissions do not apply before Android M, so true is returned; from M on, both
        // fine and coarse must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // Iterating over a copy lets a callback remove itself during dispatch without a
        // ConcurrentModificationException.
        for (LocationCallback callback : new ArrayList<>(callbacks)) {
            callback.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public interface LocationCallback {
        void onLocationChanged(Location location);
    }
}
