/*
 * Single-method callback with no arguments or result, used to ask an implementer to refresh.
 */
package app.callback2;

public interface RefreshCallback {
    void refresh();
}
