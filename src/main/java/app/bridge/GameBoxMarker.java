/*
 * An empty marker interface with no methods to implement.
 */
package app.bridge;

public interface GameBoxMarker {
}
