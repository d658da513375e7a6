/*
 * Bundles status booleans with a retry counter. Only ready has an accessor.
 */
package app.media.model;

public class Flags {
    public boolean ready;
    public boolean visible;
    public boolean cached;
    public boolean locked;
    public int retryCount;

    public boolean isReady() {
        return ready;
    }
}
