package com.tt.miniapp.maplocate;

import android.location.Location;

/**
 * A position fix handed to a mini program's map and location listeners.
 */
public class TMALocation extends Location {
    public TMALocation(String provider) {
        super(provider);
    }
}
