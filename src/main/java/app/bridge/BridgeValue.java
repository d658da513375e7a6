package app.bridge;

/**
 * A place on the map by its latitude and longitude.
 */
public class BridgeValue {
    public final double latitude;
    public final double longitude;

    public BridgeValue(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
