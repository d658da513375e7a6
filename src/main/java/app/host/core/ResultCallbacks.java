package app.host.core;

/**
 * Callbacks that hear a host call's result.
 */
public final class ResultCallbacks {

    private ResultCallbacks() {
    }

    public interface StringCallback {
        void onResult(String result);
    }
}
