package app.video.player.kernel;

import app.video.player.kernel.courier.CourierFactory;

/**
 * Settings every player session shares.
 */
public final class PlayerConfig {

    /** Sessions describe themselves in full only while this is set. */
    public static boolean DEBUG;

    /** Builds each session's courier; made on first use. */
    public static CourierFactory factory;

    private PlayerConfig() {
    }
}
