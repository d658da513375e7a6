/*
 * One-method interface through which an object reports whether it is ready.
 */
package app.ads.state;

public interface StateQuery {
    boolean isReady();
}
