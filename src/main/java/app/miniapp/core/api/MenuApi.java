package app.miniapp.core.api;

/**
 * What the host does for a mini program's title menu.
 */
public interface MenuApi {

    /** The host's menu handler for one activity; declares no members. */
    interface Handler {
    }
}
