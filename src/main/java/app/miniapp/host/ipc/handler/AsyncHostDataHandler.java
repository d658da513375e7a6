package app.miniapp.host.ipc.handler;

/**
 * A host-data call that the mini-program side makes by type and that answers later.
 */
public interface AsyncHostDataHandler {
}
