/*
 * Groups three strings (key, value, extra) set by the constructor and read through getters; the
 * fields are public and also writable directly.
 */
package solnevan;

public class SolneVanKey {
    public String key;
    public String value;
    public String extra;

    public SolneVanKey(String key, String value, String extra) {
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
