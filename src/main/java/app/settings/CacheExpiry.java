/*
 * Lists cache lifetimes, each stored in milliseconds; Never uses -1 instead.
 */
package app.settings;

public enum CacheExpiry {
    Minute2(2 * 60 * 1000),
    Minute5(5 * 60 * 1000),
    Minute10(10 * 60 * 1000),
    Never(-1);

    public final int millis;

    CacheExpiry(int millis) {
        this.millis = millis;
    }
}
