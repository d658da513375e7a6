/*
 * Hosts a browser container inside an activity and forwards lifecycle, key, result and permission
 * callbacks to it through the BrowserEnvironment held in presenter. Each forwarder reads
 * presenter.container and skips the container call when it is null. The activity passes itself
 * four times to the environment's constructor, and most of the interface methods it implements are
 * fixed stubs. Closing takes two steps: finish hands a closer to the container, and the real
 * Activity.finish is reached only through superFinish via the static finishActivity.
 */
package com.baidu.searchbox.novelcore.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.List;

import app.device.Logger;
import browser.obnovik.bridge.ActivityHost;
import browser.obnovik.bridge.BrowserEnvironment;
import browser.obnovik.bridge.BrowserEventListener;
import browser.obnovik.bridge.BrowserItemDelegate;
import browser.obnovik.bridge.BrowserMarker;
import browser.obnovik.bridge.BrowserPanel;
import browser.obnovik.bridge.ObnoVikViewHolder;
import browser.obnovik.bridge.NovelActivityCloser;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.ui.actionbar.ActionBarWrapper;
import app.novel.ui.actionbar.ViewHolder;
import obnovik.container.ObnoVikContainer;
import app.ui.base2.BaseToolPresenter;
import app.slide.Slidable;

public class NovelBaseObnoVikActivity extends NovelBaseActivity implements Slidable, ActivityHost, BrowserPanel, BrowserEventListener, BrowserItemDelegate {
    /**
     * Built at construction, before onCreate, so every forwarder can reach it; its container field
     * may still be null.
     */
    public BrowserEnvironment presenter = new BrowserEnvironment(this, this, this, this);

    /**
     * Registers the object under the alias on the underlying WebView only once the container
     * reports the browser ready; earlier calls are dropped, with nothing kept for later.
     */
    public void addJavascriptBridge(Object jsObject, String aliasName) {
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null && baseBrowserContainer.isBrowserReady()) {
            baseBrowserContainer.obnoVikView.getObnoVikWebView().getWebView().addJavascriptInterface(jsObject, aliasName);
            if (BaseBrowserContainer.DEBUG) {
                Logger.debug("invoke addJavascriptInterface : ", aliasName, "BaseContainerPresenter");
            }
        }
    }

    public void closePage() {
        finish();
    }

    /**
     * Does not close the activity directly. It wraps the presenter and an empty marker in a
     * NovelActivityCloser and hands that to the container. With no container, nothing happens and
     * the activity stays open.
     */
    @Override
    public void finish() {
        BrowserEnvironment presenter = getPresenter();
        BrowserMarker marker = new BrowserMarker() {
        };
        ObnoVikContainer obnoVikContainer = presenter.container;
        if (obnoVikContainer != null) {
            obnoVikContainer.invokeCallback(new NovelActivityCloser(presenter, marker));
        }
    }

    /**
     * Returns null when there is no container or it has no action bar; otherwise a new wrapper on
     * each call.
     */
    public ActionBarWrapper getTitleBar() {
        BdActionBar actionBar;
        ObnoVikContainer obnoVikContainer = this.presenter.container;
        if (obnoVikContainer == null || (actionBar = obnoVikContainer.getActionBar()) == null) {
            return null;
        }
        return new ActionBarWrapper(actionBar);
    }

    /**
     * Returns null unless both the container and its view exist; otherwise a new holder on each
     * call.
     */
    public ObnoVikViewHolder getObnoVikView() {
        BaseBrowserContainer baseBrowserContainer = this.presenter.container;
        if (baseBrowserContainer != null) {
            LightBrowserView obnoVikView = baseBrowserContainer.obnoVikView;
            if (obnoVikView != null) {
                return new ObnoVikViewHolder(obnoVikView);
            }
        }
        return null;
    }

    /**
     * Sliding is refused when the container has a back URL from another app. Otherwise the
     * container judges the event, and the answer is false when there is no container.
     */
    @Override
    public boolean isSlidable(MotionEvent event) {
        BaseBrowserContainer baseBrowserContainer = this.presenter.container;
        if (baseBrowserContainer != null ? baseBrowserContainer.hasOtherAppBackUrl() : false) {
            return false;
        }
        ObnoVikContainer obnoVikContainer = this.presenter.container;
        if (obnoVikContainer != null) {
            return obnoVikContainer.isEventSlidable(event);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseToolPresenter container = getPresenter().container;
        if (container != null) {
            container.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The window feature and soft-input mode are set before super.onCreate, because Android
     * accepts requestWindowFeature only before content is added. presenter.init also runs before
     * super.onCreate, and the start URL is loaded after it.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        BrowserEnvironment presenter = getPresenter();
        getIntent();
        presenter.init();
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // VERSION_CODES.O is API level 26, and only that exact level takes this branch; API 27,
        // for example, configures sliding instead.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setEnableSliding(false);
            prepareOrientationChange();
        } else {
            configureSliding(true, this);
        }
        super.onCreate(savedInstanceState);
        ObnoVikContainer obnoVikContainer = getPresenter().container;
        if (obnoVikContainer != null) {
            obnoVikContainer.loadStartUrl();
        }
    }

    /**
     * The container is released before the superclass tears the activity down.
     */
    @Override
    public void onDestroy() {
        ObnoVikContainer obnoVikContainer = this.presenter.container;
        if (obnoVikContainer != null) {
            obnoVikContainer.release();
        }
        super.onDestroy();
    }

    /**
     * The container sees the key first. If it returns true the event is consumed; otherwise
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseBrowserContainer baseBrowserContainer = this.presenter.container;
        if (baseBrowserContainer == null || !baseBrowserContainer.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Only the container's menu-key handler sees key-up events; when it returns false, or there is
     * no container, the superclass handles the event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ObnoVikContainer obnoVikContainer = this.presenter.container;
        if (obnoVikContainer == null || !obnoVikContainer.presenter.handleMenuKey(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onLowMemory() {
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.onLowMemory();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.handleNewIntent(intent);
        }
    }

    /**
     * The container pauses before the superclass and resumes after it, so it is active only inside
     * the superclass's resumed span.
     */
    @Override
    public void onPause() {
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.pause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BaseToolPresenter container = getPresenter().container;
        if (container != null) {
            container.onPostCreate();
        }
    }

    /**
     * Results for request code 101 go only to the browser view. If the browser is not ready they
     * are dropped, and the superclass never sees them. Any other code, such as 100, goes to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            BaseBrowserContainer baseBrowserContainer = getPresenter().container;
            if (baseBrowserContainer != null && baseBrowserContainer.isBrowserReady()) {
                baseBrowserContainer.obnoVikView.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            baseBrowserContainer.resume();
        }
    }

    /**
     * Like pause and resume, the container starts after the superclass and stops before it.
     */
    @Override
    public void onStart() {
        super.onStart();
        BaseToolPresenter container = getPresenter().container;
        if (container != null) {
            container.onStart();
        }
    }

    @Override
    public void onStop() {
        BaseToolPresenter container = getPresenter().container;
        if (container != null) {
            container.onStop();
        }
        super.onStop();
    }

    /**
     * Immersion is reapplied first when enabled, and then the flag is passed to the container.
     */
    public void setFullScreen(boolean result) {
        if (this.immersionEnabled) {
            applyImmersion();
        }
        ObnoVikContainer obnoVikContainer = this.presenter.container;
        if (obnoVikContainer != null) {
            obnoVikContainer.setFullScreen(result);
        }
    }

    /**
     * A null holder clears the container's view; otherwise the holder's view is unwrapped and set.
     */
    public void setObnoVikView(ObnoVikViewHolder view) {
        BaseBrowserContainer baseBrowserContainer = getPresenter().container;
        if (baseBrowserContainer != null) {
            if (view == null) {
                baseBrowserContainer.setObnoVikView(null);
            } else {
                baseBrowserContainer.setObnoVikView(view.obnoVikView);
            }
        }
    }

    /**
     * Static path to the real Activity.finish, because the instance finish only hands off to the
     * container.
     */
    public static void finishActivity(NovelBaseObnoVikActivity activity1) {
        activity1.superFinish();
    }

    /**
     * The item-delegate and panel methods return fixed values: no items, disabled, and no title,
     * label, map or container.
     */
    @Override
    public List<ViewHolder> getItems() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTitle2() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    /**
     * Closes the page through the container path of finish and returns false.
     */
    @Override
    public boolean onClick() {
        closePage();
        return false;
    }

    /**
     * Both isHomePage and isLoading report true for every call.
     */
    @Override
    public boolean isHomePage() {
        return true;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean onLongClick(View view, ViewHolder item) {
        return false;
    }

    /**
     * All browser event callbacks below are empty, so the activity reacts to none of these events.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onPageCommit(SailorWebViewWrapper webView, String url) {
    }

    @Override
    public void onPageStartedUrl(SailorWebViewWrapper webView, String url) {
    }

    @Override
    public void onPageFinished2(SailorWebViewWrapper webView, String url, boolean success) {
    }

    @Override
    public void onPageFinishedUrl(SailorWebViewWrapper webView, String url) {
    }

    @Override
    public void onPageStarted2(SailorWebViewWrapper webView, String url, Bitmap favIcon) {
    }

    @Override
    public void onReceivedError2(SailorWebViewWrapper webView, int progress, String url, String title) {
    }

    @Override
    public void onReceivedTitle2(SailorWebViewWrapper webView, String title) {
    }

    @Override
    public void onSecurityChanged(SailorWebViewWrapper webView, int lockType) {
    }

    @Override
    public void onProgressChanged2(SailorWebViewWrapper webView, int progress) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public HashMap<String, String> toMap(ViewHolder item) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrl(SailorWebViewWrapper webView, String url) {
        return false;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * Always false; it is not an override, so only direct callers see it.
     */
    public boolean shouldOnOrientationChanged() {
        return false;
    }

    @Override
    public LinearLayout getContainer() {
        return null;
    }

    public BrowserEnvironment getPresenter() {
        return this.presenter;
    }

    /**
     * Bypasses the overridden finish, so the activity really closes.
     */
    private void superFinish() {
        super.finish();
    }
}
