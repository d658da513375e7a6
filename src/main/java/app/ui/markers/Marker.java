/*
 * Declares an empty interface; WebViewCallbacks.createPlugin receives one.
 */
package app.ui.markers;

public interface Marker {

}
