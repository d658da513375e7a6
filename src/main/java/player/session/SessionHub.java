/*
 * Exposes one shared session cache, built when the class loads.
 */
package player.session;

public abstract class SessionHub {

    public static final SessionCache cache = new SessionCache(null);
}
