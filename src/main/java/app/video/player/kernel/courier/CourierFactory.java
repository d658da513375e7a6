package app.video.player.kernel.courier;

/**
 * Makes the courier of a player session, named after the session.
 */
public class CourierFactory {

    public Courier create(Object session) {
        return new Courier("VideoCourier-" + Integer.toHexString(System.identityHashCode(session)));
    }
}
