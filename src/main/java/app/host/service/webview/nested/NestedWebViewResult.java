package app.host.service.webview.nested;

/**
 * What the host made for a nested web view component (WebViewHost.createNestedWebView); the
 * runtime calls none of its members here.
 */
public interface NestedWebViewResult {
}
