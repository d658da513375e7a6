package app.bridge;

/**
 * The root view the host makes for a mini-program page (WebViewHost.createRootView); the runtime
 * calls none of its members here.
 */
public interface RootView {
}
