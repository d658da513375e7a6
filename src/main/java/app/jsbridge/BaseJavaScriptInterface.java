/*
 * Exposes page-callable methods to JavaScript and provides the path for sending script back into
 * the web view. When the web view is an NgWebView whose holder is a LightBrowserWebView, the
 * constructor builds a tagged event source from that holder, and bridge calls report an
 * InvokeEvent through it. injectJS reads an asset script off the calling thread, then on the UI
 * thread a CallbackRunnable evaluates it and reports success through sendResult. sendResult goes
 * through callJsFunction, which posts to the web view, and then evaluateJs, which picks loadUrl or
 * evaluateJavascript.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.core.BaseBrowserInterface;
import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;
import app.core.browser.ng.view.NgWebViewHolder;
import app.core.browser.stat.event.InvokeEvent;
import app.common.util.CursorCloser;

public abstract class BaseJavaScriptInterface implements BaseBrowserInterface {
    /**
     * Accepts a plain identifier or a dotted path such as "window.app.cb" or "$cb_1"; a name with
     * brackets, parentheses, spaces or quotes fails the match, and callJsFunction then drops the
     * call.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Stays null unless the constructor found a light-browser holder or setCallbackHandler was
     * called.
     */
    public InvokeEvent.Source callbackHandler;
    public Context context;
    public BdSailorWebView webView;

    public BaseJavaScriptInterface(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
        if (webView instanceof NgWebView) {
            NgWebViewHolder webViewHolder = ((NgWebView) webView).getNgWebViewHolder();
            if (webViewHolder instanceof LightBrowserWebView) {
                // The tag is the concrete subclass's simple name (see setCallbackHandler), so
                // events identify which bridge fired.
                setCallbackHandler(((LightBrowserWebView) webViewHolder).getUrlSource());
            }
        }
    }

    @JavascriptInterface
    public void showSoftInput(String str) {
        // The event is sent before the argument is inspected, so empty or malformed input is still
        // recorded.
        InvokeEvent buildut = new InvokeEvent(callbackHandler);
        buildut.action = "showSoftInput";
        buildut.send();
        if (!TextUtils.isEmpty(str)) {
            if (this.context != null) {
                // key stays "" when parsing fails, so malformed JSON matches neither branch. For
                // example, {"key":"0"} shows the keyboard, {"key":"1"} hides it, and any other
                // value does nothing.
                String key = "";
                try {
                    key = new JSONObject(str).optString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals("0", key)) {
                    CursorCloser.showSoftInput(this.context, true);
                }
                else if (TextUtils.equals("1", key)) {
                    Context context = this.context;
                    // Hiding needs the decor view's window token, which only an Activity context
                    // can supply; other contexts skip hiding.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        IBinder windowToken = activity.getWindow().getDecorView().getWindowToken();
                        CursorCloser.hideSoftInput(context, windowToken);
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void injectJS(final String str) {
        // The asset read is posted through NovelShelfUtils as a task named "injectJs"; evaluation
        // then moves to the UI thread, where the web view is touched.
        NovelShelfUtils.postDelayedTask(new Runnable() {
            public void run() {
                String assetJS = readAssetScript(context, "inject/inject.js");
                // str is the name of the JavaScript callback. If the read failed, the script is ""
                // and evaluateJs skips it, but success is still reported to the callback.
                CursorCloser.runOnUiThread(new CallbackRunnable(
                        BaseJavaScriptInterface.this, assetJS, str));
            }
        }, "injectJs", 1, 0L);
    }

    // Wraps the asset's content in a script element appended to the page head.
    public final String readAssetScript(Context context, String path) {
        // Returns "" when the context is null, the path is empty, or the asset cannot be opened;
        // evaluateJs ignores an empty script.
        String ret = "";
        if (!(context == null || TextUtils.isEmpty(path))) {
            try {
                InputStream inputStream = context.getAssets().open(path);
                byte[] buf = new byte[inputStream.available()];
                inputStream.read(buf);
                inputStream.close();
                // The bytes are Base64-encoded with NO_WRAP, so the payload is one line with no
                // quotes or newlines that could break the surrounding string literal; window.atob
                // decodes it in the page.
                ret = "javascript:(function() {"
                        + "var parent = document.getElementsByTagName('head').item(0);"
                        + "var script = document.createElement('script');"
                        + "script.type = 'text/javascript';" + "script.innerHTML = window.atob('"
                        + Base64.encodeToString(buf, Base64.NO_WRAP) + "');" + "parent.appendChild(script)"
                        + "})()";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * arg is appended as-is, so callers pass JSON text. For example, ("cb", "{\"errno\":\"1\"}")
     * becomes javascript:cb({"errno":"1"});.
     */
    public void callJsFunction(final String funcName, final String arg) {
        if (funcName == null || !FUNCTION_NAME.matcher(funcName).matches()) {
            return;
        }
        BdSailorWebView _webView = webView;
        if (_webView != null) {
            // Posting queues the script-building onto the view's handler, so this method can be
            // called from any thread.
            _webView.post(new Runnable() {
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:")
                            .append(funcName)
                            .append("(")
                            .append(arg)
                            .append(");");
                    evaluateJs(sb.toString());
                }
            });
        }
    }

    /**
     * Does nothing if the result is null or the callback is empty; otherwise it serialises the
     * result and hands it to callJsFunction.
     */
    public void sendResult(JSONObject result, String callback) {
        if (result != null && !TextUtils.isEmpty(callback)) {
            callJsFunction(callback, result.toString());
        }
    }

    public void evaluateJs(final String script) {
        BdSailorWebView webView = this.webView;
        // Skips the call when there is no web view, the script is empty, or the view is destroyed.
        if ((webView != null) && (!TextUtils.isEmpty(script))
                && (!webView.isDestroyed())) {
            String js = script;
            // The prefix is added only when it is absent, so both "foo()" and "javascript:foo()"
            // work.
            if (!script.startsWith("javascript:")) {
                js = Logger.concat("javascript:", script);
            }
            if (AppConfig.DEBUG) {
                Logger.log("share result:", js, "BaseJavaScriptInterface");
            }
            // loadUrl with a javascript: URL is used only when BdZeusUtil reports its webkit is
            // not loaded and the system is older than KitKat, where evaluateJavascript does not
            // exist. Every other case uses evaluateJavascript with no result callback.
            if (!(BdZeusUtil.isWebkitLoaded()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
                webView.loadUrl(js);
            } else {
                webView.evaluateJavascript(js, null);
            }
        }
    }

    /**
     * Replaces any earlier handler; the tag comes from the runtime subclass, not from this base
     * class.
     */
    public void setCallbackHandler(InvokeEvent.UrlSource source) {
        this.callbackHandler = new InvokeEvent.TaggedSource(source,
                Logger.builder("").append(getClass().getSimpleName()).toString());
    }
}
