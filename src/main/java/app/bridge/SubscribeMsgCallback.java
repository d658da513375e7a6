package app.bridge;

/**
 * A marker interface with no methods, so implementing it requires no behaviour.
 */
public interface SubscribeMsgCallback {
}
