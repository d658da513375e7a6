/*
 * Stores a HandlerDelegate in a Dispatcher.Handler subclass.
 */
package app.bridge;

public class DelegateHolder extends Dispatcher.Handler {
    public final HandlerDelegate delegate;

    public DelegateHolder(HandlerDelegate handlerDelegate) {
        this.delegate = handlerDelegate;
    }
}
