package app.bridge;

/**
 * Delivers a callback that was put off (CallbackRunnable) to its owner with its argument.
 */
public final class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    public static void dispatch(Callback owner, Object argument) {
        owner.onCallback(argument);
    }

    public interface Callback {
        void onCallback(Object argument);
    }

    public static final class PendingCallback {
        public Callback owner;
        public Object argument;
    }
}
