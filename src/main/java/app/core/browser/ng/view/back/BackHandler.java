package app.core.browser.ng.view.back;

/**
 * The browser view's back handling; a Listener is told of a back press (WebViewHolder).
 */
public interface BackHandler {
    interface Listener {
    }
}
