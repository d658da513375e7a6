package app.bridge;

/**
 * The network client's settings when the host gives none.
 */
public class DefaultClientConfig implements MarkerInterface {
}
