/*
 * Card that embeds a browser page for VIP charging, with a close button above it. The constructor
 * inflates the layout, and initViews then builds the browser view with error and loading views, a
 * custom web client and a JavaScript bridge, and sizes the card on its first draw. setUrl loads
 * the page. As an activity state listener, the card runs a JavaScript callback on resume whose
 * name is read from default shared preferences. On close it can show a toast and hand a
 * SplashAdItem to NovelShelfUtil.registerBus. setOnCloseListener only has an effect after
 * construction, once closeButton exists.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.ui.toast.NoticeMaker;

import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.browser.webcore.NovelBdSailorWebViewClient;
import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;
import com.example.novelaarmerge.R;

import app.media.ui.ScreenUtils;
import app.novel.ad.model.SplashAdItem;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.net.callback.NetworkUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.dialog.VipChargeClickListener;
import lib.stats.tracker.click.ViewClickTracker;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.jsbridge.NovelCoreJavaScriptInterface;

public class NovelVipChargeView extends RelativeCardView implements NovelFloatGuideActivity.ActivityStateListener {
    /**
     * Last address passed to setUrl; it is only stored here, and loading goes straight to
     * obnoVikView.
     */
    public String url;
    /**
     * Taken from obnoVikView in initViews; onActivityResume runs its JavaScript through this
     * wrapper.
     */
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    public NovelLightBrowserView obnoVikView;
    public ImageView closeButton;
    /**
     * Read only in onActivityClose; false unless setNeedShowCloseToast sets it.
     */
    public boolean needShowCloseToast;

    public NovelVipChargeView(Context context) {
        this(context, null);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.novel_vip_charge_layout, this, true);

        // Must run after the inflate above, because it finds children by id; without them
        // closeButton would be null and setImageDrawable would throw.
        initViews();
    }

    public final void initViews() {
        closeButton = findViewById(R.id.vip_charge_close);
        closeButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_vip_charge_close));

        final ViewGroup contentView = findViewById(R.id.vip_charge_content);

        obnoVikView = new NovelLightBrowserView(getContext(), 2);
        webViewWrapper = obnoVikView.getObnoVikWebViewWarpper();
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(getContext());
        // The error view gets mode 0 by day and 2 at night, chosen once here, so a later theme
        // change does not update it.
        errorView.setDisplayMode(!ServiceRegistry.isNightMode() ? 0 : 2);
        errorView.setTextButtonClickListener(new VipChargeClickListener(this));
        obnoVikView.setErrorView(errorView);
        obnoVikView.setLoadingView(createLoadingView());
        obnoVikView.setExternalWebViewClient(new NovelWebViewClient());

        // Registered before any page loads, so the page can reach the bridge under the name
        // Bdbox_android_novel from its first script.
        webViewWrapper.getWebViewWrapper().addJavascriptInterface(new NovelCoreJavaScriptInterface(getContext(),
                webViewWrapper.getWebViewWrapper()), "Bdbox_android_novel");

        contentView.addView(obnoVikView);

        // The listener removes itself on the first call, so the sizing runs once, when the width
        // is known. Height is width × 1.07 plus 18dp; for example, a width of 1000px with 18dp
        // worth 36px gives 1070 + 36 = 1106px. getLayoutParams must not be null, so the card needs
        // a parent before its first draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                closeButton.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);

                final ViewGroup.LayoutParams lp = getLayoutParams();
                NovelRuntime.getAppContext();
                lp.height = (int) (getWidth() * 1.07f) + ScreenUtils.dpToPx(18.0f);
                setLayoutParams(lp);
                return true;
            }
        });
    }

    public final View createLoadingView() {
        final LoadingView view = new LoadingView(getContext());
        view.setMsg(R.string.novel_loading);
        return view;
    }

    public void setUrl(String url) {
        this.url = url;

        if (null != obnoVikView) {
            obnoVikView.loadUrl(url);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    /**
     * Reads the callback name saved under key_vip_callback_name and, 300 ms later, calls it as
     * "javascript:name();" (for example "onPaid" gives "javascript:onPaid();"). An empty name runs
     * nothing. evaluateJavascript is used when BdZeusUtil.isWebkitLoaded is true or the API level
     * is 19 (KitKat) or higher; otherwise the script goes through loadUrl.
     */
    @Override
    public void onActivityResume(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        final String callbackName = sharedPref.getString("key_vip_callback_name", "");
        if (null == webViewWrapper) {
            return;
        }

        webViewWrapper.getWebViewWrapper().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == webViewWrapper) {
                    return;
                }

                String url = TextUtils.isEmpty(callbackName) ? "" :
                        "javascript:" + callbackName + "();";
                if (BdZeusUtil.isWebkitLoaded() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!TextUtils.isEmpty(url)) {
                        webViewWrapper.getWebViewWrapper().evaluateJavascript(url, null);
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        webViewWrapper.loadUrl(url);
                    }
                }
            }
        }, 300);
    }

    /**
     * Only when needShowCloseToast is set: shows the toast and passes a new SplashAdItem to
     * registerBus.
     */
    @Override
    public void onActivityClose(Activity activity) {
        if (needShowCloseToast) {
            NoticeMaker.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_uncheck).show(false);
            NovelShelfUtil.registerBus(new SplashAdItem());
        }
    }

    public void setNeedShowCloseToast(boolean needShow) {
        needShowCloseToast = needShow;
    }

    /**
     * A null listener, or a missing closeButton, leaves any earlier handler in place. The wrapper
     * records the click with ViewClickTracker before forwarding it.
     */
    public void setOnCloseListener(final View.OnClickListener listener) {
        if (closeButton != null && listener != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * Page start and finish callbacks only delegate to the superclass; all navigation is decided
     * in shouldOverrideUrlLoadingWarpper.
     */
    public static class NovelWebViewClient extends NovelBdSailorWebViewClient {
        @Override
        public void onPageFinishedWarpper(SailorWebViewWrapper webView, String url) {
            super.onPageFinishedWarpper(webView, url);
        }

        @Override
        public void onPageStartedWarpper(SailorWebViewWrapper webView, String url, Bitmap favicon) {
            super.onPageStartedWarpper(webView, url, favicon);

        }

        /**
         * Returns true in both branches, so the web view never follows a link on its own.
         * Novel-server pages are loaded again explicitly in the same view.
         */
        @Override
        public boolean shouldOverrideUrlLoadingWarpper(
                SailorWebViewWrapper webView, String url) {
            // Only the novel server's pages load here, beside the JS bridge; other addresses open outside.
            if (NovelHomeViewProvider.isNovelServerUrl(url)) {
                webView.loadUrl(url);
            } else {
                // Any other address is wrapped in an ACTION_VIEW intent and started through
                // NetworkUtils.startActivity with the web view's context.
                NetworkUtils.startActivity(webView.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }
    }
}
