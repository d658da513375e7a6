package app.obnovik.webview;

import android.app.Activity;

public class NavigateBackRunnable implements Runnable {
    public final WebViewHolder webViewHolder;

    @Override
    public void run() {
        if (webViewHolder.webView.r.canGoBack()) {
            webViewHolder.webView.G();
            return;
        }
        Activity activity = (Activity) webViewHolder.webView.b;
        if (activity != null) {
            activity.finish();
        }
    }

    public NavigateBackRunnable(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }
}
