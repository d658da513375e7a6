/*
 * Runnable that, for a NestWebView, records the page URL and orientation on the view's video
 * full-screen helper, then runs a script in the web view and reports success through the handler.
 */
package app.bridge;

import android.webkit.WebView;

import com.tt.miniapp.util.VideoFullScreenHelper;
import com.tt.miniapp.view.webcore.NestWebView;

public class SetVideoOrientationTask implements Runnable{
    public final ApiHandler callback;
    public final WebView webView;
    public final String pageUrl;
    public final int orientation;
    public final String script;

    public SetVideoOrientationTask(ApiHandler apiHandler, WebView webView, String url, int orientation, String str) {
        this.callback = apiHandler;
        this.webView = webView;
        this.pageUrl = url;
        this.orientation = orientation;
        this.script = str;
    }

    @Override
    public void run() {
        if (this.webView instanceof NestWebView) {
            NestWebView nestWebView = (NestWebView) this.webView;
            VideoFullScreenHelper videoFullScreenHelper = nestWebView.getVideoFullScreenHelper();
            // A helper is created and attached on first use, so later tasks on the same view reuse
            // it.
            if (videoFullScreenHelper == null) {
                videoFullScreenHelper = new VideoFullScreenHelper();
                nestWebView.setVideoFullScreenHelper(videoFullScreenHelper);
            }
            videoFullScreenHelper.setPageUrl(this.pageUrl);
            // -90 maps to REVERSE_LANDSCAPE and 90 maps to LANDSCAPE; any other value, such as 0
            // or 180, maps to PORTRAIT.
            videoFullScreenHelper.setOrientation(this.orientation == -90 ? VideoFullScreenHelper.Orientation.REVERSE_LANDSCAPE : this.orientation == 90 ? VideoFullScreenHelper.Orientation.LANDSCAPE : VideoFullScreenHelper.Orientation.PORTRAIT);
        }
        // This runs for any WebView, not only NestWebView; the javascript: prefix makes loadUrl
        // evaluate the script in the page.
        this.webView.loadUrl("javascript:" + this.script);
        this.callback.sendToWebView(this.callback.buildSuccessResult());
    }
}
