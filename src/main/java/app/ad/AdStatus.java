/*
 * Mutable holder pairing an enabled flag with a numeric code and a message.
 */
package app.ad;

public class AdStatus {
    public boolean enabled;
    public int code;
    public String message;

    public AdStatus(boolean enabled, int code, String message) {
        this.enabled = enabled;
        this.code = code;
        this.message = message;
    }
}
