package app.activity.util.geo;

/** Checks on map coordinates in degrees. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** A latitude within [-90, 90] and a longitude within [-180, 180]. */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }
}
