/*
 * Holds the context and web view that one JS interface serves, and calls back into that page.
 * prepareCall stamps the time that getLastCallTime reports. invokeCallback and executeCallback
 * turn a callback name into a javascript: URL, which loadJs loads on the main thread.
 */
package app.reader.novel.framework.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.reader.novel.framework.js.web.view.BridgeWebView;

/** Base of the JS interfaces: holds the page's context and web view and calls back into the page. */
public class BaseJsInterface {
    private Context context;
    private BridgeWebView webView;
    private long lastCallTime;

    public BaseJsInterface(Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebView(BridgeWebView webView) {
        this.webView = webView;
    }

    /** Marks the start of a call from the page. */
    protected void prepareCall() {
        lastCallTime = System.currentTimeMillis();
    }

    public long getLastCallTime() {
        return lastCallTime;
    }

    protected void invokeCallback(JSONObject result, String callback) {
        if (!TextUtils.isEmpty(callback)) {
            // A callback "onDone" with result {"ok":1} loads javascript:onDone({"ok":1}); a null
            // result loads javascript:onDone().
            loadJs("javascript:" + callback + "(" + (result == null ? "" : result.toString()) + ")");
        }
    }

    protected void executeCallback(String callback) {
        loadJs("javascript:" + callback + "()");
    }

    private void loadJs(final String js) {
        // The field is read once, so the posted runnable keeps the view that was current at this
        // call even if setWebView replaces it later.
        final BridgeWebView view = webView;
        if (view == null) {
            return;
        }
        // From any other thread the load is posted to the main looper and runs after this method
        // has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.loadUrl(js);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(js);
                }
            });
        }
    }
}
