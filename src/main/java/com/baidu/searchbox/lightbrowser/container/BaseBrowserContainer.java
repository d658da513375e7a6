/*
 * Hosts a light in-app browser inside an activity supplied through ActivityHost. init inflates the
 * layout, reads the start URL and the orientation and fullscreen options from the launching
 * intent, builds a LightBrowserView, wires three inner client classes into it, and loads the URL.
 * The inner clients receive engine events and forward them to the container's own callback
 * methods, most of which pass them on to the optional WebViewCallback delegate; every delegate
 * call is skipped when it is null. isBrowserReady guards most use of the browser view, because
 * obnoVikView is only set once createBrowserLayout runs and its web view can later be destroyed.
 */
package com.baidu.searchbox.lightbrowser.container;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import shell.common.kit.app.AppGlobals;
import base.core.app.url.UrlAppender;

import com.baidu.browser.sailor.BdSailor;
import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ng.browser.init.BlinkInitHelper;
import com.baidu.webkit.sdk.WebResourceResponse;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import app.base.util.log.Logger;
import app.main.common.text.pattern.web.UrlPatterns;
import app.main.feature.datachannel.DataChannel;
import ud264.ud248.ud6e0.ub488.identity.HostIdentity;
import app.core.browser.lightbrowser.FontManager;
import app.main.feature.lightbrowser.PageTracker;
import novel.sdk.browser.lightbrowser.ReaderController;
import obnovik.container.ContainerCallback;
import obnovik.container.ContainerPresenter;
import obnovik.container.ContainerRef;
import obnovik.container.ViewportHeightListener;
import app.ui.base2.ActivityHost;
import app.ui.base2.BaseToolPresenter;
import app.ui.base2.ToolbarHost;
import app.ui.base2.WebViewCallback;
import app.obnovik.hooks.VideoPlayerProvider;
import app.obnovik.hooks.WebViewCallbacks;
import app.ui.markers.ActionListener;
import app.ui.markers.Marker;
import app.lightapp.url.LightappUrlParser;
import app.novel.net.callback.NetworkUtils;
import app.host.runtime.ServiceRegistry;
import app.core.feature.route.util.UrlUtils;
import app.common.util.CursorCloser;

/**
 * Subclasses must supply onTitleChanged and onReceivedTitle2. The instance itself is registered in
 * init as the page-state listener and the web view callback of the browser view, so engine events
 * come back through the methods below.
 */
public abstract class BaseBrowserContainer extends BaseToolPresenter implements Marker, ActionListener, WebViewCallback {
    /**
     * Taken from FontManager; here it gates only logging.
     */
    public static final boolean DEBUG = FontManager.DEBUG;
    /**
     * Receives forwarded engine and page-state events and may be null. Then forwards are dropped,
     * isHomePage reports true and shouldOverrideUrl reports false.
     */
    public WebViewCallback delegate;
    /**
     * Set only when the activity uses a fullscreen layout and mRootView exists; init adds it to
     * the root view's tree observer.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Null until createBrowserLayout runs. Check isBrowserReady before use wherever the web view
     * may be absent or already destroyed.
     */
    public LightBrowserView obnoVikView;
    public String mForbidAutoRotate;
    /**
     * The FrameLayout with id rootview inside the content view set by setRootView; init adds the
     * browser layout to it.
     */
    public FrameLayout mRootView;
    /**
     * Result of getUrlFromIntent: an empty string when the intent carried no acceptable URL. A new
     * intent replaces it only when that intent yields a non-empty URL.
     */
    public String mStartUrl;
    /**
     * Optional. Supplies the fallback for appending common params and the label used as the
     * container name.
     */
    public ToolbarHost pageOptions;

    @Override
    public void notifyAction() {
        super.onRefresh();
    }

    /**
     * Keeps the toolbar host and the delegate as given; either may be null, and every use checks
     * for that.
     */
    public BaseBrowserContainer(ActivityHost activityHost, ToolbarHost toolbarHost, WebViewCallback webViewCallback) {
        super(activityHost);
        this.pageOptions = toolbarHost;
        this.delegate = webViewCallback;
    }

    /**
     * Pauses the browser view and hides the soft keyboard using the decor view's window token. It
     * does not check isBrowserReady, so it must only run after init has created the view.
     */
    public void pause() {
        this.obnoVikView.onPause();
        CursorCloser.hideSoftInput(FontManager.getContext(), getWindow().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(this.mForbidAutoRotate)) {
            "-1".equals(this.mForbidAutoRotate);
        }
    }

    /**
     * Like pause, this needs obnoVikView to have been created by init.
     */
    public void resume() {
        this.obnoVikView.onResume();
    }

    /**
     * Hides the keyboard, then gives the web view the first chance to consume the back press. If
     * it declines, or the browser is not ready, the other app's back URL is tried. Returns false
     * only when neither consumes the press, leaving the caller to handle back in the usual way.
     */
    public boolean handleBack() {
        CursorCloser.hideSoftInput(FontManager.getContext(), getWindow().getDecorView().getWindowToken());
        if (isBrowserReady()) {
            if (this.obnoVikView.getObnoVikWebView().onBackPressed()) {
                return true;
            }
            if (handleOtherAppBack()) {
                return true;
            }
            return false;
        } else if (handleOtherAppBack()) {
            return true;
        } else {
            return false;
        }
    }

    public final String getUrlFromIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("url");
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = intent.getStringExtra("bdsb_light_start_url");
        }
        if (!TextUtils.isEmpty(stringExtra)) {
            boolean appendCommonParams = false;
            String urlWithoutQuery = stringExtra;
            int indexOf;
            // indexOf must be greater than 0, so a string that starts with '?' is matched whole
            // rather than cut down to an empty prefix.
            if (!TextUtils.isEmpty(stringExtra) && (indexOf = stringExtra.indexOf("?")) > 0) {
                urlWithoutQuery = stringExtra.substring(0, indexOf);
            }
            boolean isUrl = false;
            try {
                // Any exception thrown by the matcher leaves isUrl false, so bad input falls
                // through to the second pattern instead of propagating.
                isUrl = UrlPatterns.URL_PATTERN.matcher(urlWithoutQuery).matches();
            } catch (Exception e) {
                // a failed match counts as no match
            }
            if (!isUrl) {
                try {
                    // Fallback pattern that requires an http, https or ftp scheme; it is compiled
                    // again on every call.
                    isUrl = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]")
                            .matcher(urlWithoutQuery).matches();
                } catch (Exception e) {
                    // a failed match counts as no match
                }
            }
            if (isUrl) {
                String appId = intent.getStringExtra("bdsb_wallet_appid");
                if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
                    TextUtils.isEmpty(LightappUrlParser.parseAppId(stringExtra));
                }
                // Precedence for appending common params: the string extra append, which enables
                // it only for exactly '1'; then the boolean extra bdsb_append_param; then the
                // toolbar host's checked state. With none of these present it stays false.
                if (intent.hasExtra("append")) {
                    appendCommonParams = TextUtils.equals(intent.getStringExtra("append"), "1");
                } else if (intent.hasExtra("bdsb_append_param")) {
                    appendCommonParams = intent.getBooleanExtra("bdsb_append_param", false);
                } else {
                    ToolbarHost toolbarHost = this.pageOptions;
                    if (toolbarHost != null) {
                        appendCommonParams = toolbarHost.isChecked();
                    }
                }
                if (appendCommonParams) {
                    stringExtra = UrlAppender.getInstance().appendParams(stringExtra);
                }
                // When the baiduboxapp extra is present, even as an empty string, it is added to
                // the URL through CursorCloser.appendParam after any common params.
                String stringExtra3 = intent.getStringExtra("baiduboxapp");
                return stringExtra3 != null
                        ? CursorCloser.appendParam(stringExtra, "baiduboxapp", stringExtra3) : stringExtra;
            }
        }
        // Reached for a missing extra or for a string that neither pattern accepts; callers treat
        // empty as no URL.
        return "";
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Acts only when layoutfullscreen is exactly '1' and the device runs API 23 or later; on older
     * devices the window is left unchanged.
     */
    public final void applyFullscreenLayout(Intent intent) {
        if (TextUtils.equals(intent.getStringExtra("layoutfullscreen"), "1")) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Immersion is switched off only on BaseActivity hosts; other activity types skip
                // this step and go straight to the window flags.
                if (host.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) host.getActivity()).setImmersionEnabled(false);
                }
                // ORs in bit 1024. The next line then clears bit 8192 in night mode (-8193 is
                // every bit except 8192) or sets it otherwise. For example, a visibility of 0
                // becomes 1024 at night and 9216 by day.
                int visibility = getWindow().getDecorView().getSystemUiVisibility() | 1024;
                int visibility2 = ServiceRegistry.isNightMode() ? visibility & -8193 : visibility | 8192;
                getWindow().getDecorView().setSystemUiVisibility(visibility2);
                // Integer.MIN_VALUE is the single high bit. It is added as a window flag before
                // the status bar colour is set to the transparent colour resource.
                getWindow().addFlags(Integer.MIN_VALUE);
                getWindow().setStatusBarColor(host.getActivity().getResources().getColor(R.color.transparent, null));
            }
        }
    }

    /**
     * Must run before any other call that touches obnoVikView. The order is: content view and
     * start URL, orientation from forbidautorotate, fullscreen setup, engine init, browser layout,
     * client wiring, then onBack, loading the start URL and starting the tracker.
     */
    public void init() {
        setRootView(getWindow().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        // Computed before the browser view exists; loadStartUrl reads it later in this method.
        this.mStartUrl = getUrlFromIntent(host.getIntent());
        Intent intent = host.getIntent();
        String stringExtra = intent.getStringExtra("forbidautorotate");
        if (!TextUtils.isEmpty(stringExtra)) {
            // Only on API 26 exactly, and only for BaseActivity hosts, the activity is prepared
            // before the requested orientation changes.
            if (Build.VERSION.SDK_INT == 26 && (host.getActivity() instanceof BaseActivity)) {
                ((BaseActivity) host.getActivity()).prepareOrientationChange();
            }
            // Any value other than '0', '1' or '2' maps to -1, and none of the branches below
            // matches it, so the orientation is left untouched.
            int c;
            switch (stringExtra) {
                case "0":
                    c = 0;
                    break;
                case "1":
                    c = 1;
                    break;
                case "2":
                    c = 2;
                    break;
                default:
                    c = -1;
                    break;
            }
            // "0" unlocks the orientation, "1" locks portrait, "2" locks landscape
            if (c == 0) {
                // Each branch calls setOrientation only when the currently requested value
                // differs. For example, '2' requests 0 unless 0 is already requested.
                if (getOrientation() != -1) {
                    setOrientation(-1);
                }
            } else if (c != 1) {
                if (c == 2) {
                    if (getOrientation() != 0) {
                        setOrientation(0);
                    }
                }
            } else if (getOrientation() != 1) {
                setOrientation(1);
            }
        }
        applyFullscreenLayout(intent);
        // isLayoutFullscreen asks the host activity, separately from the layoutfullscreen extra
        // handled above. The height listener is installed only when mRootView was found.
        if (isLayoutFullscreen() && this.mRootView != null) {
            this.layoutListener = new ViewportHeightListener(this);
            this.mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        // The engine is initialised before createBrowserLayout constructs the LightBrowserView.
        BlinkInitHelper.getInstance(AppGlobals.context).init();
        LinearLayout createBrowserLayout = createBrowserLayout();
        // createBrowserLayout also assigns obnoVikView, so isBrowserReady on the next line can
        // only be true from here on.
        this.mRootView.addView(createBrowserLayout, new LinearLayout.LayoutParams(-1, -1));
        // When no usable web view exists, no clients, listeners or handlers are registered, but
        // onBack and loadStartUrl still run, and the latter then does nothing.
        if (isBrowserReady()) {
            this.obnoVikView.setExternalWebViewClient(new ObnoVikFrameWebViewClient());
            this.obnoVikView.setExternalWebChromeClientExt(new ObnoVikFrameWebViewClientExt());
            this.obnoVikView.setExternalWebChromeClient(new ObnoVikFrameWebChromeClient());
            this.obnoVikView.setWebpageStatesChangedListener(this);
            // The state view is hidden only for the exact string 'true'; any other value, or none,
            // keeps it visible.
            this.obnoVikView.setStateViewVisible(!"true".equals(host.getIntent().getStringExtra("hide_state_view")));
            this.obnoVikView.setSource(host.getIntent().getStringExtra("source"));
            this.obnoVikView.getObnoVikWebView().setContainerName(getContainerName());
            this.obnoVikView.getObnoVikWebView().setHomePage(isHomePage());
            this.obnoVikView.getObnoVikWebView().setFeatureEnabled(true);
            // File access is switched off on the underlying web view settings before any page is
            // loaded.
            this.obnoVikView.getObnoVikWebView().getWebView().getSettings().setAllowFileAccess(false);
            this.obnoVikView.getObnoVikWebView().registerCallback(this);
            this.obnoVikView.getObnoVikWebView().registerHandler(new ContainerPresenter(this));
            // Runs last, after the clients, callback and handler above are registered on the web
            // view.
            onWebViewInited(this.obnoVikView);
        }
        // Notifies the delegate's onBack as part of setup; this call is not a response to a back
        // press.
        onBack();
        loadStartUrl();
        ReaderController.report("light_browser");
        host.getIntent();
        PageTracker tracker = FontManager.getTracker();
        host.getActivity();
        tracker.start();
    }

    /**
     * Called by the inner clients with the web view's title when a page finishes and with the
     * title reported when one is received.
     */
    public abstract void onTitleChanged(String title);

    /**
     * True only when the intent has extras and other_app_back_url is a non-empty string.
     */
    public boolean hasOtherAppBackUrl() {
        if (host.getIntent().getExtras() == null || TextUtils.isEmpty(host.getIntent().getExtras().getString("other_app_back_url"))) {
            return false;
        }
        return true;
    }

    /**
     * Consumes the back press whenever the extra is present, even if UrlUtils rejects the URL and
     * nothing is opened. The extra is then removed from the intent, so the next back press falls
     * through to normal handling.
     */
    public final boolean handleOtherAppBack() {
        if (host.getIntent().getExtras() == null || !hasOtherAppBackUrl()) {
            return false;
        }
        Activity activity = host.getActivity();
        String string = host.getIntent().getExtras().getString("other_app_back_url");
        if (UrlUtils.isValidUrl(string)) {
            NetworkUtils.openUri(activity, Uri.parse(string));
        }
        host.getIntent().removeExtra("other_app_back_url");
        return true;
    }

    /**
     * Restarts tracking, replaces the activity's intent so later reads of host.getIntent see the
     * new extras, and clears the web view history. The page changes only when the new intent
     * yields a URL; otherwise the current page stays, but its back history is already gone.
     * Requires obnoVikView to exist.
     */
    public void handleNewIntent(Intent intent) {
        PageTracker tracker = FontManager.getTracker();
        host.getActivity();
        tracker.start();
        host.getActivity().setIntent(intent);
        this.obnoVikView.getObnoVikWebView().getWebView().clearHistory();
        String urlFromIntent = getUrlFromIntent(intent);
        if (!TextUtils.isEmpty(urlFromIntent)) {
            this.mStartUrl = urlFromIntent;
            loadStartUrl();
        }
    }

    /**
     * Reads obnoVikView from the field rather than from its parameter; init passes the field, so
     * both are the same there. It notifies UI-ready only when the web view carries an extra
     * object, creates a browser handler, and registers a DataChannel under the name datachannel
     * when the browser is ready. Finally it hands the host intent to the callbacks holder.
     */
    public void onWebViewInited(LightBrowserView obnoVikView) {
        Object extra = this.obnoVikView.getObnoVikWebView().getExtraObject();
        if (extra != null) {
            WebViewCallbacks.WebCallbacksHolder.getInstance().onUiReady(extra, new ContainerRef(this));
        }
        WebViewCallbacks.WebCallbacksHolder.getInstance().createBrowserHandler(obnoVikView);
        DataChannel dataChannel = new DataChannel(new ContainerCallback(this), HostIdentity.hostKey("obnoVik", this));
        if (isBrowserReady()) {
            this.obnoVikView.getDispatcher().registerDispatcher("datachannel", dataChannel);
        } else if (DEBUG) {
            Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mObnoVikView is null.");
        }
        WebViewCallbacks.WebCallbacksHolder.getInstance().handleIntent(host.getActivity(), this.obnoVikView.getObnoVikWebView().getWebView(), host.getIntent());
    }

    /**
     * Does nothing when the browser is not ready, so the start URL is loaded only when a web view
     * exists.
     */
    public void loadStartUrl() {
        if (isBrowserReady()) {
            this.obnoVikView.loadUrl(this.mStartUrl);
        }
    }

    public void release() {
    }

    /**
     * Forwards every activity result to the engine together with the host activity, regardless of
     * request code.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        BdSailor.getInstance().onActivityResult(host.getActivity(), requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (isBrowserReady()) {
            this.obnoVikView.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // A video player that reports it can handle the key code takes the key first, before back
        // handling.
        if (VideoPlayerProvider.VideoPlayerProviderHolder.getInstance().isAvailable(i)) {
            return true;
        }
        // Key code 4 is routed to handleBack. If back is not consumed, the superclass refresh runs
        // and false is returned, so the key is reported as unhandled.
        if (i == 4) {
            if (handleBack()) {
                return true;
            }
            super.onRefresh();
        } else if (isBrowserReady() && this.obnoVikView.onKeyDown(i, keyEvent)) {
            return true;
        }
        return false;
    }

    /**
     * Sets the content view only while the host is not finishing, but looks up rootview in any
     * case, so mRootView is assigned even when the view is never shown. The view must contain a
     * FrameLayout with id rootview, because the cast assumes that type.
     */
    public void setRootView(View view) {
        ActivityHost activityHost = this.host;
        if (activityHost == null || !activityHost.isFinishing()) {
            this.host.getActivity().setContentView(view);
        }
        this.mRootView = (FrameLayout) view.findViewById(R.id.rootview);
    }

    public final int getOrientation() {
        return host.getActivity().getRequestedOrientation();
    }

    public final void setOrientation(int i) {
        host.getActivity().setRequestedOrientation(i);
    }

    /**
     * False for any host activity that is not a BaseActivity.
     */
    public final boolean isLayoutFullscreen() {
        if (host.getActivity() instanceof BaseActivity) {
            return ((BaseActivity) host.getActivity()).isFullscreenLayout();
        }
        return false;
    }

    /**
     * Replaces the view used by every other method; isBrowserReady then reflects the new view.
     */
    public void setObnoVikView(LightBrowserView obnoVikView) {
        this.obnoVikView = obnoVikView;
    }

    /**
     * As a side effect this assigns obnoVikView, and isBrowserReady can only be true after it
     * runs. The vertical layout gives the browser view the full size with weight 1.
     */
    public LinearLayout createBrowserLayout() {
        LinearLayout linearLayout = new LinearLayout(host.getActivity());
        linearLayout.setOrientation(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1.0f;
        this.obnoVikView = new LightBrowserView(host.getActivity(), this, 2);
        linearLayout.addView(this.obnoVikView, layoutParams);
        return linearLayout;
    }

    /**
     * Does nothing for an empty script or when the browser is not ready. A script without the
     * javascript: prefix gets it added; for example, 'f()' becomes 'javascript:f()'.
     */
    public void loadJavaScript(String script) {
        if (!TextUtils.isEmpty(script) && isBrowserReady()) {
            if (!script.startsWith("javascript:")) {
                script = Logger.concat("javascript:", script);
            }
            if (DEBUG) {
                Logger.log("webView load is :", script, "BaseContainerPresenter");
            }
            // evaluateJavascript is unavailable on the system webkit before API 19
            if (!BdZeusUtil.isWebkitLoaded() && Build.VERSION.SDK_INT < 19) {
                this.obnoVikView.getObnoVikWebView().getWebView().loadUrl(script, null);
            } else {
                this.obnoVikView.getObnoVikWebView().getWebView().evaluateJavascript(script, null);
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest2(BdSailorWebView bdSailorWebView, String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            WebResourceResponse response = webViewCallback.shouldInterceptRequest2(bdSailorWebView, url);
            if (response != null) {
                onUrlChanged(url);
                return response;
            }
        }
        return null;
    }

    @Override
    public void onProgressChanged2(BdSailorWebView bdSailorWebView, int i) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onProgressChanged2(bdSailorWebView, i);
        }
    }

    @Override
    public void onReceivedError2(BdSailorWebView bdSailorWebView, int errorCode, String description, String failingUrl) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onReceivedError2(bdSailorWebView, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView bdSailorWebView, String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            return webViewCallback.shouldOverrideUrl(bdSailorWebView, url);
        }
        return false;
    }

    @Override
    public abstract void onReceivedTitle2(BdSailorWebView bdSailorWebView, String title);

    @Override
    public void onPageStarted2(BdSailorWebView bdSailorWebView, String url, Bitmap bitmap) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onPageStarted2(bdSailorWebView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished2(BdSailorWebView bdSailorWebView, String url, boolean isReload) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onPageFinished2(bdSailorWebView, url, isReload);
        }
    }

    @Override
    public void onPageCommit(BdSailorWebView bdSailorWebView, String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onPageCommit(bdSailorWebView, url);
        }
    }

    @Override
    public void onPageFinishedUrl(BdSailorWebView bdSailorWebView, String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onPageFinishedUrl(bdSailorWebView, url);
        }
    }

    @Override
    public void onPageStartedUrl(BdSailorWebView bdSailorWebView, String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onPageStartedUrl(bdSailorWebView, url);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onUrlChanged(url);
        }
    }

    @Override
    public boolean isHomePage() {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            return webViewCallback.isHomePage();
        }
        return true;
    }

    @Override
    public void onSecurityChanged(BdSailorWebView bdSailorWebView, int i) {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onSecurityChanged(bdSailorWebView, i);
        }
    }

    @Override
    public void onWebpageLoading() {
        // The delegate is assigned to the page-state listener type, which compiles only because
        // WebViewCallback is a subtype of LightBrowserView.WebpageStatesChangedListener.
        LightBrowserView.WebpageStatesChangedListener listener = this.delegate;
        if (listener != null) {
            listener.onWebpageLoading();
        }
    }

    @Override
    public void onWebpageLoaded() {
        LightBrowserView.WebpageStatesChangedListener listener = this.delegate;
        if (listener != null) {
            listener.onWebpageLoaded();
        }
    }

    @Override
    public void onWebpageError() {
        LightBrowserView.WebpageStatesChangedListener listener = this.delegate;
        if (listener != null) {
            listener.onWebpageError();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        if (isBrowserReady()) {
            this.obnoVikView.onLowMemory();
        }
    }

    /**
     * Falls back to "ObnoVikActivity" when there is no toolbar host or its label is empty.
     */
    public String getContainerName() {
        ToolbarHost toolbarHost = this.pageOptions;
        return (toolbarHost == null || TextUtils.isEmpty(toolbarHost.getLabel())) ? "ObnoVikActivity" : this.pageOptions.getLabel();
    }

    /**
     * Checks each link of the chain from view to wrapper to web view for null, and rejects a
     * destroyed web view. It is false before createBrowserLayout runs and after the web view is
     * destroyed.
     */
    public boolean isBrowserReady() {
        LightBrowserView obnoVikView = this.obnoVikView;
        return obnoVikView != null && obnoVikView.getObnoVikWebView() != null && this.obnoVikView.getObnoVikWebView().getWebView() != null && !this.obnoVikView.getObnoVikWebView().getWebView().isDestroyed();
    }

    @Override
    public void onBack() {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onBack();
        }
    }

    @Override
    public void onDestroyView() {
        WebViewCallback webViewCallback = this.delegate;
        if (webViewCallback != null) {
            webViewCallback.onDestroyView();
        }
    }

    /**
     * Installed by init as the external web view client. Each override logs in debug builds, runs
     * the engine's default behaviour, then forwards to the outer container; the two request hooks
     * instead ask the container first and use the default only as a fallback.
     */
    public class ObnoVikFrameWebViewClient extends BdSailorWebViewClient {
        public ObnoVikFrameWebViewClient() {
        }

        @Override
        public void onPageStarted(BdSailorWebView bdSailorWebView, String url, Bitmap bitmap) {
            if (BaseBrowserContainer.DEBUG) {
                Logger.log("onPageStarted url: ", url, "BaseContainerPresenter");
            }
            super.onPageStarted(bdSailorWebView, url, bitmap);
            BaseBrowserContainer.this.onPageStarted2(bdSailorWebView, url, bitmap);
        }

        @Override
        public void onPageCommitVisible(BdSailorWebView bdSailorWebView, String url) {
            super.onPageCommitVisible(bdSailorWebView, url);
            BaseBrowserContainer.this.onPageFinishedUrl(bdSailorWebView, url);
        }

        @Override
        public void doUpdateVisitedHistory(BdSailorWebView bdSailorWebView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(bdSailorWebView, url, isReload);
            if (BaseBrowserContainer.DEBUG) {
                Log.e("BaseContainerPresenter", "doUpdateVisitedHistory--> url = " + url);
            }
            BaseBrowserContainer.this.onPageFinished2(bdSailorWebView, url, isReload);
        }

        @Override
        public void onPageFinished(BdSailorWebView bdSailorWebView, String url) {
            if (BaseBrowserContainer.DEBUG) {
                Logger.log("onPageFinished url: ", url, "BaseContainerPresenter");
            }
            super.onPageFinished(bdSailorWebView, url);
            // onTitleChanged receives the web view's current title here, in addition to the title
            // calls made by the chrome client.
            BaseBrowserContainer.this.onTitleChanged(bdSailorWebView.getTitle());
            BaseBrowserContainer.this.onReceivedTitle2(bdSailorWebView, url);
        }

        @Override
        public void onReceivedError(BdSailorWebView bdSailorWebView, int errorCode, String description, String failingUrl) {
            if (BaseBrowserContainer.DEBUG) {
                Log.d("BaseContainerPresenter", "onReceivedError code: " + errorCode);
            }
            super.onReceivedError(bdSailorWebView, errorCode, description, failingUrl);
            BaseBrowserContainer.this.onReceivedError2(bdSailorWebView, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(BdSailorWebView bdSailorWebView, String url) {
            // A response from the container wins; otherwise the engine's default response is
            // returned.
            WebResourceResponse shouldInterceptRequest2 = BaseBrowserContainer.this.shouldInterceptRequest2(bdSailorWebView, url);
            return shouldInterceptRequest2 != null ? shouldInterceptRequest2 : super.shouldInterceptRequest(bdSailorWebView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView bdSailorWebView, String url) {
            // A true from the container stops the load; otherwise the engine's default decides.
            if (BaseBrowserContainer.this.shouldOverrideUrl(bdSailorWebView, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(bdSailorWebView, url);
        }
    }

    /**
     * Installed by init as the external client extension; both overrides call the superclass
     * first, then forward to the outer container.
     */
    public class ObnoVikFrameWebViewClientExt extends BdSailorWebViewClientExt {
        public ObnoVikFrameWebViewClientExt() {
        }

        @Override
        public void onPageBackOrForwardExt(BdSailorWebView bdSailorWebView, int i) {
            super.onPageBackOrForwardExt(bdSailorWebView, i);
            BaseBrowserContainer.this.onProgressChanged2(bdSailorWebView, i);
        }

        @Override
        public void onFirstScreenPaintFinishedExt(BdSailorWebView bdSailorWebView, String url) {
            super.onFirstScreenPaintFinishedExt(bdSailorWebView, url);
            BaseBrowserContainer.this.onPageCommit(bdSailorWebView, url);
        }
    }

    /**
     * Installed by init as the external chrome client; each override logs in debug builds, runs
     * the superclass, then forwards to the outer container.
     */
    public class ObnoVikFrameWebChromeClient extends BdSailorWebChromeClient {
        public ObnoVikFrameWebChromeClient() {
        }

        @Override
        public void onProgressChanged(BdSailorWebView bdSailorWebView, int i) {
            if (BaseBrowserContainer.DEBUG) {
                Log.d("BaseContainerPresenter", "onProgressChanged newProgress: " + i);
            }
            super.onProgressChanged(bdSailorWebView, i);
            BaseBrowserContainer.this.onSecurityChanged(bdSailorWebView, i);
        }

        @Override
        public void onReceivedTitle(BdSailorWebView bdSailorWebView, String title) {
            if (BaseBrowserContainer.DEBUG) {
                Logger.log("onReceivedTitle title: ", title, "BaseContainerPresenter");
            }
            super.onReceivedTitle(bdSailorWebView, title);
            // The received title reaches subclasses here before the delegate is notified.
            BaseBrowserContainer.this.onTitleChanged(title);
            WebViewCallback webViewCallback = BaseBrowserContainer.this.delegate;
            if (webViewCallback != null) {
                webViewCallback.onPageStartedUrl(bdSailorWebView, title);
            }
        }
    }
}
