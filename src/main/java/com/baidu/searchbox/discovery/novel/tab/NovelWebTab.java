/*
 * Hosts a novel-server web page inside a Sailor web view as one tab, and keeps that page in step
 * with the tab's lifecycle. createView builds the browser view, error view, web view client and JS
 * bridge, and tunes the web view; it must run first, because every later callback does nothing
 * while browserWrapper, browserView or stateView are still null. Pause and unselect end the
 * bridge's UBC flow and detach the web view and state view; select re-attaches them, restarts the
 * flow and tells the page it is visible. The tab shares the NovelTabDispatcher singleton: it adds
 * itself on each finished page load, removes itself on select unless its index is 2, and onDestroy
 * empties and drops that singleton.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;
import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.ui.NovelCommonUtils;
import novel.sdk.lib.discovery.ui.dispatch.CosSign;
import novel.sdk.lib.discovery.ui.dispatch.NovelTabDispatcher;
import app.host.runtime.ServiceRegistry;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.module.NamedModule;
import app.novel.blink.BlinkBootstrap;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.reader.NovelUtility;
import app.novel.net.callback.NetworkUtils;

/**
 * Subclasses supply only the tab id, used for stats and the UBC flow, and the URL, which is read
 * once in createView.
 */
public abstract class NovelWebTab extends NovelTab {

    /**
     * Root view returned by createView; onDestroy nulls it, after which refresh and onTabSelected
     * skip it.
     */
    public NovelLightBrowserView browserView;
    /**
     * Set only while still null: createView makes it a stat JSON for "selected", but if initBridge
     * runs first it holds the plain tab id.
     */
    public String tabKey;
    public NovelLightBrowserWebViewWarpper browserWrapper;
    /**
     * State view container; it is detached on pause or unselect and added back on select.
     */
    public View stateView;
    /**
     * Survives repeated createView calls, so the page's registered callbacks persist across view
     * rebuilds.
     */
    public NovelCoreJavaScriptInterface jsBridge;
    public NamedModule urlSource;
    public Context context2;

    public NovelWebTab(Context context) {
        super(context);
    }
    /**
     * Cached from getUrl() in createView; refresh reloads this value rather than calling getUrl()
     * again.
     */
    public String url;
    public abstract String getTabId();
    public abstract String getUrl();

    public class NovelTabWebViewClient extends NovelBdSailorWebViewClient {


        @Override
        public void onPageFinishedWarpper(SailorWebViewWrapper webViewWrapper, String s) {
            super.onPageFinishedWarpper(webViewWrapper, s);
            // This runs after every finished load, so each reload registers the tab with the
            // dispatcher again.
            NovelTabDispatcher.getInstance().addTab(NovelWebTab.this);
        }

        @Override
        public void onReceivedErrorWarpper(SailorWebViewWrapper sailorWebViewWrapper, int i, String s, String s1) {
            super.onReceivedErrorWarpper(sailorWebViewWrapper, i, s, s1);
        }

        @Override
        public boolean shouldOverrideUrlLoadingWarpper(SailorWebViewWrapper sailorWebViewWrapper, String s) {
            // Only the novel server's pages load here, beside the JS bridge; other addresses open outside.
            if (NovelHomeViewProvider.isNovelServerUrl(s)) {
                sailorWebViewWrapper.loadUrl(s);
            } else {
                NetworkUtils.startActivity(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            }
            // True in both branches, so the engine never loads the address itself; the choice
            // above decides where it goes.
            return true;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        context2 = getContext();

        BlinkBootstrap.init(context2);
        url = getUrl();
        browserView = new NovelLightBrowserView(context2, 2);
        browserWrapper = browserView.getObnoVikWebViewWarpper();
        stateView = browserView.getStateViewContainer();
        // The wrapper's webView may be null, so each direct use below is guarded on its own.
        BdSailorWebView webView = browserWrapper.getWebViewWrapper().webView;
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(false);
        }
        if (ServiceRegistry.isNightMode()) {
            BdSailorWebView themedView = browserWrapper.getWebViewWrapper().webView;
            if (themedView != null) {
                themedView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
            }
        }

        // The error view's text button hands control to CosSign with this tab.
        NovelNetworkErrorView errorV = new NovelNetworkErrorView(getContext());
        errorV.setDisplayMode(ServiceRegistry.isNightMode() ? 2 : 0);
        errorV.setTextButtonClickListener(new CosSign(NovelWebTab.this));
        browserView.setErrorView(errorV);
        browserView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
        browserView.setExternalWebViewClient(new NovelTabWebViewClient());
        // A bridge that survives from an earlier view is rebound only when it has lost its web
        // view, keeping its callbacks.
        if (jsBridge == null) {
            jsBridge = new NovelCoreJavaScriptInterface(getContext(), browserWrapper.getWebViewWrapper());
        } else {
            if (jsBridge.getWebView() == null) {
                jsBridge.updateWebView(browserWrapper.getWebViewWrapper());
            }
        }

        // Page scripts reach the bridge through the global name "Bdbox_android_novel".
        browserWrapper.getWebViewWrapper().addJavascriptInterface(jsBridge, "Bdbox_android_novel");

        // The URL is read on each getType call, so it follows later navigation; it is null when
        // the wrapper is missing.
        urlSource = new NamedModule() {
            @Override
            public String getType() {
                SailorWebViewWrapper wrapper = browserWrapper.getWebViewWrapper();
                return wrapper != null ? wrapper.getUrl() : null;
            }
        };
        NovelRuntime.createBridge().attachWebViewWithCallbacks(browserWrapper, urlSource, null);
        // Long presses are consumed here, any pending press is cancelled and long-click is turned
        // off, so the web view's own long-press handling never starts.
        browserWrapper.getWebViewWrapper().setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        BdSailorWebView longPressView = browserWrapper.getWebViewWrapper().webView;
        if (longPressView != null) {
            longPressView.cancelLongPress();
        }
        BdSailorWebView clickableView = browserWrapper.getWebViewWrapper().webView;
        if (clickableView != null) {
            clickableView.setLongClickable(false);
        }
        BdSailorWebSettings fileSettings = browserWrapper.getWebViewWrapper().getSettings().settings;
        if (fileSettings != null) {
            fileSettings.setAllowFileAccess(true);
        }
        BdSailorWebSettings cacheSettings = browserWrapper.getWebViewWrapper().getSettings().settings;
        if (cacheSettings != null) {
            cacheSettings.setCacheMode(0);
        }
        SailorWebViewWrapper touchWrapper = browserWrapper.getWebViewWrapper();
        // Returns false, so every touch still goes on to the web view's normal handling.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        };

        BdSailorWebView touchView = touchWrapper.webView;
        if (touchView != null) {
            touchView.setOnTouchListener(touchListener);
        }
        if (tabKey == null){
            tabKey = NovelUtility.buildStatJson("selected", "", getTabId());
        }
        return browserView;
    }



    /**
     * Sends nothing unless the page registered a tab-switch callback; for callback "onSwitch" and
     * visible true it loads javascript:onSwitch({"visible":true}). A JSON failure is printed and
     * then ignored.
     */
    public final void dispatchVisibility(boolean visible){
        if (jsBridge!= null && !TextUtils.isEmpty(jsBridge.getTabSwitchCallback())){
            if (browserWrapper != null ) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("visible", visible);
                    String cmd = "javascript:" + jsBridge.getTabSwitchCallback() + "(" + jsonObject.toString() + ")";
                    browserWrapper.loadUrl(cmd);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With a known page-visibility callback it calls it with "show" after the 300 ms delay;
     * otherwise it installs a listener that forwards later page events the same way. It does
     * nothing before a bridge exists.
     */
    public void notifyShow(){
        if (jsBridge == null) {
            return;
        }
        String callback = jsBridge.getPageVisibility();
        if (!TextUtils.isEmpty(callback)) {
            callJsFunction(callback, "show");
        } else {
            jsBridge.setPageVisibilityListener(new NovelCoreJavaScriptInterface.PageVisibilityListener(){
                @Override
                public void onPageEvent(String callback, String data) {
                    callJsFunction(callback, data);
                }
            });
        }
    }

    /**
     * Can run before createView, and then it creates the bridge with a null web view, which
     * createView later rebinds. Each flow started here is ended by pauseBridge.
     */
    public void initBridge() {
        if (jsBridge == null) {
            jsBridge = new NovelCoreJavaScriptInterface(getContext(), browserWrapper != null ? browserWrapper.getWebViewWrapper() : null);
        }
        if (tabKey == null) {
            tabKey = getTabId();
        }
        jsBridge.beginUbcFlow(tabKey);
    }

    /**
     * Besides freeing the views, this resets dispatcher state shared by every tab, not just this
     * one's entry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebugWithTag("NovelWebTab", "WebPage onDestroy, hashCode= "+hashCode());
        if (browserView != null) {
            browserView.destroy();
            browserView = null;
        }
        if (browserWrapper != null) {
            NovelCommonUtils.removeWrappedViewFromParent(browserWrapper.getWebViewWrapper());
            browserWrapper.destroy();
        }
        // reset the shared dispatcher, including its singleton instance
        NovelTabDispatcher dispatcher = NovelTabDispatcher.getInstance();
        // The list and current tab are cleared before the instance is dropped, so any code still
        // holding the old instance sees it empty.
        dispatcher.tabs.clear();
        dispatcher.currentTab = null;
        NovelTabDispatcher.instance = null;
    }

    /**
     * It detaches the same views as onTabUnSelected but sends no visibility change to the page.
     */
    @Override
    public void onPause() {
        NovelLog.logDebugWithTag("NovelWebTab", "WebPage onPause, hashCode= "+hashCode());
        pauseBridge();
        if (browserWrapper!=null) {
            NovelCommonUtils.removeWrappedViewFromParent(browserWrapper.getWebViewWrapper());
        }
        NovelCommonUtils.removeFromParent(stateView);

    }
    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLog.logDebugWithTag("NovelWebTab", "WebPage onTabUnSelected, hashCode= "+hashCode());
        pauseBridge();
        if (browserWrapper != null) {
            NovelCommonUtils.removeWrappedViewFromParent(browserWrapper.getWebViewWrapper());
        }
        // stateView may be null here if createView never ran.
        NovelCommonUtils.removeFromParent(stateView);

        dispatchVisibility(false);
    }

    /**
     * Stopping does a full refresh, so the page is cleared and reloaded, or shows the error state
     * when offline.
     */
    @Override
    public void onStop() {
        refresh();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebugWithTag("NovelWebTab", "WebPage onTabSelected, hashCode= "+hashCode());
        // At any index other than 2, selecting the tab takes it out of the dispatcher until its
        // next page load re-adds it.
        if (getTabIndex() != 2) {
            boolean contains = NovelTabDispatcher.getInstance().tabs != null && NovelTabDispatcher.getInstance().tabs.contains(this);
            if (contains) {
                NovelTabDispatcher.getInstance().removeTab(this);
            }
        }

        // The views are re-attached only on Lollipop or later, and only when they have no parent,
        // since adding a view that already has a parent throws.
        if (NovelAdUtils.isLollipopOrAbove()) {
            if (browserWrapper != null && browserWrapper.getWebViewWrapper().getContainerView().getParent() == null && browserView != null) {
                browserView.addView(browserWrapper.getWebViewWrapper().getContainerView());
                if (NovelRuntime.debugEnabled) {
                    Log.i("java_bing", getClass().getSimpleName() + " onTabSelected");
                }
            }

            if (stateView != null && stateView.getParent() == null && browserView != null) {
                browserView.addView(stateView);
            }
        }
        // initBridge must come first: dispatchVisibility sends nothing without a bridge.
        initBridge();
        dispatchVisibility(true);
    }

    /**
     * The old content is cleared first. When connected, the loading state is shown, but an empty
     * url leaves it showing with no load. When offline, error state 3 is shown instead. Without a
     * browserView, only the clear happens.
     */
    public void refresh() {
        if (browserWrapper!=null) {
            browserWrapper.getWebViewWrapper().clearView();
        }
        if (browserView != null) {
            getContext();
            if (NetworkUtils.isNetworkConnected()) {
                browserView.showLoadingState();
                if (!TextUtils.isEmpty(url)) {
                    browserView.loadUrl(url);
                }
            } else {
                browserView.showErrorState(3);
            }
        }
    }

    /**
     * It applies the same GC9 resource color on every change, whether or not night mode is on.
     */
    @Override
    public void onNightModeChanged (boolean nightMode) {
        super.onNightModeChanged(nightMode);
        if (browserWrapper != null && browserWrapper!=null && browserWrapper.getWebViewWrapper() != null) {
            SailorWebViewWrapper wrapper = browserWrapper.getWebViewWrapper();
            int backgroundColor = NovelAdUtils.getColorById(R.color.GC9);
            BdSailorWebView webView = wrapper.webView;
            if (webView != null) {
                webView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * It waits 300 ms and then checks the wrapper again, since it may be gone by then. For func
     * "onVis" and data "show" the command is javascript:onVis('show');. Below KitKat, when the
     * WebKit kernel is not loaded, it is sent through loadUrl; otherwise through
     * evaluateJavascript.
     */
    public void callJsFunction(final String func, final String data) {
        if (browserWrapper != null && browserWrapper != null && browserWrapper.getWebViewWrapper() != null && !TextUtils.isEmpty(func)) {
            browserWrapper.getWebViewWrapper().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (browserWrapper != null && browserWrapper.getWebViewWrapper() != null) {
                        String cmd = new StringBuilder().append("javascript:").append(func).append("('").append(data).append("');").toString();
                        if (!BdZeusUtil.isWebkitLoaded()&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            browserWrapper.loadUrl(cmd);
                        } else {
                            browserWrapper.getWebViewWrapper().evaluateJavascript(cmd, null);
                        }
                    }
                }
            }, 300L);
        }
    }

    /**
     * Ends the UBC flow begun in initBridge; it is called on pause and unselect.
     */
    public void pauseBridge() {
        if (jsBridge != null) {
            jsBridge.endUbcFlow();
        }
    }
}
