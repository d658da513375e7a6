package app.host.service.proxy.callback;

/**
 * Callbacks of a call the host service proxy makes for the program.
 */
public final class ProxyCallbacks {

    private ProxyCallbacks() {
    }

    public interface CompletionCallback {
        void onCompleted();
    }
}
