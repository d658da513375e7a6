package app.bridge;

/**
 * The scope that sends a network request for ObjectSupplier.
 */
public class RequestScope {
}
