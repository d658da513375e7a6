/*
 * Steps the wrapped web view back one page if it has history, and otherwise finishes the hosting
 * activity.
 */
package app.obnovik.webview;

import android.app.Activity;

public class NavigateBackRunnable implements Runnable {
    public final WebViewHolder webViewHolder;

    @Override
    public void run() {
        if (webViewHolder.webView.getWebView().canGoBack()) {
            webViewHolder.webView.goBack();
            return;
        }
        // The web view's context is cast to Activity; a null context leaves nothing to finish.
        Activity activity = (Activity) webViewHolder.webView.getContext();
        if (activity != null) {
            activity.finish();
        }
    }

    public NavigateBackRunnable(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }
}
