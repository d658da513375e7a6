package app.bridge;

/**
 * What a Requester's send hands back; its Callback is told the outcome.
 */
public interface ViewBinder {

    interface Callback {
    }
}
