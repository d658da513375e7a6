/*
 * Declares an empty generic interface; WebViewCallbacks.onResultReady takes it typed by Boolean.
 */
package app.obnovik.hooks;

public interface Callback2<T> {
}
