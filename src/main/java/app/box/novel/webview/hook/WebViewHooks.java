package app.box.novel.webview.hook;

/**
 * The types the novel plugin hands to the host with web view events.
 */
public final class WebViewHooks {

    private WebViewHooks() {
    }

    /** Names where a web view's page came from. */
    public interface WebViewState {
        String getSource();
    }
}
