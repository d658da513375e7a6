/*
 * Implements the SDK-to-host event interface. openUrl sorts a string into a mini-program link, a
 * scheme route or a web command and hands it to the matching router, while dispatchCommand and
 * canHandleUrl delegate straight to WebUrlRouter. insertStatistic forwards to StatLogger, and
 * getShareScript supplies JavaScript that gathers share data from the current page. Most other
 * callbacks have empty bodies or return fixed values.
 */
package app.novel.bridge2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import shell.common.kit.app.AppGlobals;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.webkit.sdk.CookieManager;

import org.json.JSONObject;

import shell.common.kit.stats.logger.StatLogger;
import app.box.novel.host.init.AppInitializer;
import app.novel.sdk.store.bridge.NovelEventHandler;
import app.box.novel.router.WebUrlRouter;
import app.route.RouteDispatcher;
import app.route.SchemeConstants;
import app.route.SchemeRequest;
import app.box.novel.scheme.config.BuildConfig;
import app.ui.markers.ActionListener;
import app.novel.net.callback.NetworkUtils;
import app.box.novel.webview.hook.WebViewHooks;
import app.novel.reader.NovelUtility;

/**
 * 插件与宿主交互桥梁Bridge
 */
public class NovelBridge implements NovelEventHandler {

    /**
     * Debug模式
     */
    public static final boolean isDebug = AppInitializer.isDebug & true;

    public NovelBridge() {
    }

    /**
     * The source is inside or outside, taken from innerProtocol. Checks run in order and the first
     * match wins. A trimmed string containing SCHEME followed by ://swan/ always returns true. A
     * string starting with SCHEME returns the openUri result when the dispatcher accepts it, and
     * otherwise falls through. Finally, a URL that WebUrlRouter supports returns that router's
     * result; anything else returns false.
     */
    @Override
    public boolean openUrl(Context context, String schemaOrCmd, boolean innerProtocol) {
        final String source;
        if (innerProtocol) {
            source = "inside";
        } else {
            source = "outside";
        }
        // Null or empty input returns false before any trim, so the trims below never see null;
        // the error is logged only in debug builds.
        if (TextUtils.isEmpty(schemaOrCmd)) {
            if(isDebug) {
                Log.e("NovelContext", "Scheme / Command is empty");
            }
            return false;
        }

        if (schemaOrCmd.trim().contains(BuildConfig.SCHEME + "://swan/")) {//打开小程序
            NovelUtility.openUrlCompat(context, schemaOrCmd);
            return true;
        }
        if (schemaOrCmd.trim().startsWith(BuildConfig.SCHEME)) {//小说Scheme跳转
            // The untrimmed string is parsed, so leading spaces that passed the trimmed check stay
            // in the Uri.
            Uri uri = Uri.parse(schemaOrCmd);
            // A null caller context falls back to AppGlobals.context and then to
            // SchemeConstants.APP_CONTEXT. Only the dispatcher gets this fallback; openUri below
            // receives the caller's original context.
            Context ctx = context == null ? AppGlobals.context : context;
            if(ctx == null) {
                ctx = SchemeConstants.APP_CONTEXT;
            }
            RouteDispatcher dispatcher = new RouteDispatcher();
            SchemeRequest request = new SchemeRequest(uri, source);
            request.setFinished(true);
            // When the dispatcher rejects the request, the method goes on to the web-command check
            // instead of returning.
            if (dispatcher.handle(ctx, request, null)) {
                return NetworkUtils.openUri(context, uri, source);
            }
        }
        if (WebUrlRouter.isSupportedUrl(context, schemaOrCmd)) {//Command分发
            return WebUrlRouter.openUrlWithCallback(context, schemaOrCmd, null);
        }
        return false;
    }

    @Override
    public void dispatchCommand(Context context, JSONObject jsonObject) {
        WebUrlRouter.dispatch(context, jsonObject, null, null, false);
    }

    @Override
    public boolean canHandleUrl(Context context, String s) {
        return WebUrlRouter.routeUrl(context, s);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onEvent(String source, JSONObject jsonObject) {

    }

    @Override
    public SQLiteOpenHelper createDbHelper(Context context) {
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onWebViewCreated(LightBrowserWebView webView) {

    }

    @Override
    public void onWebViewLoad(LightBrowserWebView webView, WebViewHooks.WebViewState webViewState, ActionListener callback) {

    }

    /**
     * The script runs as soon as it is injected. If window.BoxShareData is missing or its options
     * is not an object, it is replaced by a new object. That object gets mediaType all, linkUrl
     * from document.URL (the script returns null when that is empty), the title, the first
     * non-empty meta description and the first image over 299 pixels in natural width and height.
     * Existing data only gets missing top-level keys filled. The share call then goes through the
     * native bridge object, or as prefixed JSON via window.prompt.
     */
    @Override
    public String getShareScript() {
            return "var BoxApi=function(){ return{ shareClick:function(){ var c={options:{}, successcallback:\"\",errorcallback:\"\" }, a=window.BoxShareData; if(\"undefined\"===typeof a||\"object\"!==typeof a.options) { a = new Object(); if (!a.hasOwnProperty(\"options\")){a[\"options\"] = new Object(); } if (!a.options.hasOwnProperty(\"mediaType\")) { a.options[\"mediaType\"] = \"all\"; } if (!a.options.hasOwnProperty(\"linkUrl\")) { var _webUrl = document.URL; if(!_webUrl){return null;} a.options[\"linkUrl\"] = _webUrl; } if (!a.options.hasOwnProperty(\"title\")){a.options[\"title\"] = document.title;} if (!a.options.hasOwnProperty(\"content\")) { var _boxShareContentArray = document.querySelectorAll('meta[name=\"description\"]'); if (_boxShareContentArray) { for (var i = 0; i < _boxShareContentArray.length; i++) { var _tmpContent = _boxShareContentArray[i].content; if (_tmpContent && _tmpContent.length > 0) { a.options[\"content\"] = _tmpContent; break;}}}} if (!a.options.hasOwnProperty(\"iconUrl\")) { var _boxShareImgArray = document.querySelectorAll('img'); if (_boxShareImgArray) { for (var i = 0; i < _boxShareImgArray.length; i++) { var _tmpImg = _boxShareImgArray[i]; if (_tmpImg.naturalWidth > 299 && _tmpImg.naturalHeight > 299) { a.options[\"iconUrl\"] = _tmpImg.src; break;}}}} if (!a.hasOwnProperty(\"successcallback\")) { a[\"successcallback\"] = \"\"; } if (!a.hasOwnProperty(\"errorcallback\")) { a[\"errorcallback\"] = \"\"; } if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]})) } } else { for(var b in c) a.hasOwnProperty(b)||(a[b]=c[b]); if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]}))}}}}}(); BoxApi.shareClick();";

    }

    @Override
    public void onWebViewEvent(LightBrowserWebView webView, WebViewHooks.WebViewState state, int eventType) {

    }

    /**
     * Builds a new empty JSONObject on every call, so callers never share one instance.
     */
    @Override
    public JSONObject getExtraData() {
        return new JSONObject();
    }

    @Override
    public CookieManager getCookieManager(boolean inOpr, boolean isPublic) {
        return null;
    }

    /**
     * Passes every argument unchanged to the StatLogger instance for ctx.
     */
    @Override
    public void insertStatistic(Context ctx, ContentValues values, String ubc, String category, String action, String label, String value, long conut) {
        StatLogger.getInstance(ctx).insert(values, ubc, category, action, label, value, conut);
    }

    @Override
    public void onIntent(Intent intent, String source) {

    }

    @Override
    public void onRelease() {

    }

}
