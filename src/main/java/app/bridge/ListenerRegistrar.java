package app.bridge;

/** Keeps which listeners (by id) follow which host event. */
public interface ListenerRegistrar extends PreloadListener {
    void register(String listenerId, String event);

    void unregister(String listenerId, String event);
}
