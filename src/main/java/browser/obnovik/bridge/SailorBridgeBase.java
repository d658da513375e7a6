/*
 * Base for JavaScript bridges on the Sailor web view. It converts between SailorWebViewWrapper and
 * the raw web view stored by BaseJavaScriptInterface. It also re-declares the inherited
 * JavaScript-calling methods, each of which simply delegates to the parent.
 */
package browser.obnovik.bridge;

import android.content.Context;

import org.json.JSONObject;

import app.novel.core.BaseBrowserInterface;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.jsbridge.BaseJavaScriptInterface;

public abstract class SailorBridgeBase extends BaseJavaScriptInterface implements BaseBrowserInterface {

    public SailorBridgeBase(Context context, SailorWebViewWrapper sailorWebViewWrapper) {
        // A null wrapper gives the base class a null web view.
        super(context, sailorWebViewWrapper == null ? null : sailorWebViewWrapper.getWebView());
    }

    public SailorWebViewWrapper getWebViewWrapper() {
        // Builds a new wrapper around the stored web view on each call, so the result is null
        // while no view is set.
        return webView == null ? null : new SailorWebViewWrapper(webView);
    }

    public Object getBridgeTarget() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void evaluateJs(String jsCode) {
        super.evaluateJs(jsCode);
    }

    @Override
    public void callJsFunction(String jsCallback, String param) {
        super.callJsFunction(jsCallback, param);
    }

    @Override
    public void sendResult(JSONObject jsonObject, String actionType) {
        super.sendResult(jsonObject, actionType);
    }

    public void setWebViewWrapper(SailorWebViewWrapper sailorWebViewWrapper) {
        // Replaces the stored web view; a null wrapper clears it, and later getWebViewWrapper
        // calls then return null.
        webView = sailorWebViewWrapper == null ? null : sailorWebViewWrapper.getWebView();
    }
}
