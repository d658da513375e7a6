package app.novel.sdk.web.source;

import app.box.novel.webview.hook.WebViewHooks;

/**
 * The SDK side of the web view source the host receives as a WebViewHooks.WebViewState.
 */
public final class WebViewContract {

    private WebViewContract() {
    }

    public abstract static class SourceProvider implements WebViewHooks.WebViewState {
    }
}
