package app.miniapp.core.api;

/**
 * What the host does for a mini program's activity.
 */
public interface ActivityApi {

    /** The host's handler for one activity; declares no members. */
    interface Handler {
    }
}
