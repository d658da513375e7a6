/*
 * Wraps a pending callback so that running it on any handler or executor forwards its stored owner
 * and argument to CallbackDispatcher.dispatch.
 */
package app.bridge;

public class CallbackRunnable implements Runnable {

    public final CallbackDispatcher.PendingCallback callback;

    public CallbackRunnable(CallbackDispatcher.PendingCallback pendingCallback) {
        callback = pendingCallback;
    }

    @Override
    public void run() {
        CallbackDispatcher.dispatch(callback.owner, callback.argument);
    }
}
