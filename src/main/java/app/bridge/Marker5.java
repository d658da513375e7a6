package app.bridge;

/**
 * A result handed to a ResultCallback; declares no members.
 */
public interface Marker5 {
}
