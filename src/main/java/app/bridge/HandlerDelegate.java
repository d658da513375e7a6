package app.bridge;

/**
 * The object a Dispatcher.Handler (DelegateHolder) hands its work to.
 */
public interface HandlerDelegate {
}
