package app.host.runtime.subscribe;

/**
 * The host's subscription messages for mini programs.
 */
public interface SubscribeCallback {

    /** One subscription's state; declares no members. */
    class SubscribeState {
    }
}
