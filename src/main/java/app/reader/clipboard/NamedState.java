/*
 * Mutable per-key record handed out by NamedStateCache, with timestamp and key fields.
 */
package app.reader.clipboard;

public class NamedState {
    public long timestamp;
    public String key;

    public NamedState(String key) {
    }
}
