package app.bridge;

/**
 * Declares no members; implementing it only tags a type.
 */
public interface ApiMarker2 {
    // marker interface
}
