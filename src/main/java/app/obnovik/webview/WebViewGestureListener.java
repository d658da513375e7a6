/*
 * Ignores single taps, returning false so they are not consumed. On a long press, it queries the
 * hit-test result unless the view is destroyed.
 */
package app.obnovik.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LightBrowserWebView webView;

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (webView.getWebView().isDestroyed()) {
            return;
        }
        // A NullPointerException from the hit test is caught and printed, so it does not propagate
        // out of the gesture callback.
        try {
            webView.getWebView().getHitTestResult();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public WebViewGestureListener(LightBrowserWebView obnoVikWebView) {
        super();
        webView = obnoVikWebView;
    }
}
