package app.bridge;

/**
 * Declares no methods; serves only as a type tag for implementers.
 */
public interface Marker {
}
