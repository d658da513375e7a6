/*
 * Light-browser container that places a LightBrowserView in a vertical layout and answers toolbar
 * callbacks by asking an optional delegate ToolbarCallback first, then falling back to plugin
 * handlers or fixed defaults. A ToolbarPresenter built in each constructor owns the action bar and
 * toolbar, and init, setRootView, onBack and handleBack drive it. Title events post a
 * ContainerTask to the main handler to flush queued tasks. release tears down in a fixed order:
 * presenter detach, layout listener removal, view destruction, web view release (at once on KitKat
 * and later, after 1500 ms before that), lifecycle listener clearing, then a final task flush.
 */
package obnovik.container;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.util.log.Logger;
import app.core.browser.lightbrowser.FontManager;
import novel.sdk.browser.lightbrowser.PageLifecycleListener;
import novel.sdk.browser.lightbrowser.ReaderController;
import app.ui.base2.ActivityHost;
import novel.sdk.browser.lightbrowser.container.callback.ContainerActions;
import app.ui.base2.ToolbarCallback;
import app.ui.base2.ToolbarHost;
import app.ui.base2.WebViewCallback;
import app.ui.toolbar.ToolbarPresenter;
import app.obnovik.hooks.PluginHandlerHolder;
import app.obnovik.hooks.WebViewCallbacks;
import app.core.browser.item.BrowserItemData;
import app.reader.toolbar.ToolbarUtils;
import app.novel.base.runtime.ActivityHolder;
import app.bridge.TaskScheduler;

public class ObnoVikContainer extends BaseBrowserContainer implements ToolbarCallback {

    /**
     * Consulted first by the toolbar methods below; when it is null each method falls back to its
     * own default.
     */
    public ToolbarCallback delegate;
    /**
     * Created in both constructors with this container passed as both arguments, so every
     * presenter call below can assume it is non-null.
     */
    public ToolbarPresenter presenter;

    static {
        boolean debug = FontManager.DEBUG;
    }

    public ObnoVikContainer(ActivityHost mainFrame, ToolbarHost b,
                                 WebViewCallback webCallback, ToolbarCallback mToolBarCallback) {
        super(mainFrame, b, webCallback);
        this.delegate = mToolBarCallback;
        this.presenter = new ToolbarPresenter(this, this);
    }

    /**
     * Behaves exactly like the four-argument constructor; extra is not stored.
     */
    public ObnoVikContainer(ActivityHost mainFrame, ToolbarHost b,
                                 WebViewCallback webCallback, ToolbarCallback mToolBarCallback, Object extra) {
        super(mainFrame, b, webCallback);
        this.delegate = mToolBarCallback;
        this.presenter = new ToolbarPresenter(this, this);
    }

    @Override
    public void onBack() {
        ToolbarPresenter toolbarPresenter = presenter;
        Intent intent = toolbarPresenter.getIntent();
        // Reads the toolbar settings from the launching intent before init runs: "switches" goes
        // to toolIds and "showtitlebar" to visibilityMode.
        if (intent != null) {
            toolbarPresenter.toolIds = intent.getStringExtra("switches");
            toolbarPresenter.visibilityMode = intent.getStringExtra("showtitlebar");
        }
        toolbarPresenter.init();
        // Copies the activity title to the action bar only when it is non-empty, so an untitled
        // activity keeps the current bar text.
        if (toolbarPresenter.getActivity() != null && !TextUtils.isEmpty(toolbarPresenter.getActivity().getTitle())) {
            ActivityHolder.getActionBar(toolbarPresenter).setTitle(toolbarPresenter.getActivity().getTitle().toString());
        }
        if (ToolbarUtils.getToolBar(toolbarPresenter) != null) {
            ToolbarUtils.getToolBar(toolbarPresenter).updateUI();
        }
        // The intent goes to the plugin handlers even when the toolbar is null; super.onBack runs
        // only after all of this.
        PluginHandlerHolder.getInstance().dispatchIntent(ToolbarUtils.getToolBar(toolbarPresenter), toolbarPresenter.getIntent());
        super.onBack();
    }

    @Override
    public void onWebViewInited(LightBrowserView browser) {
        super.onWebViewInited(browser);
        // Registration needs a ready browser and a non-null extra object on the web view; that
        // object becomes the key for finding this container through a ContainerRef.
        if (isBrowserReady()) {
            Object obj = this.obnoVikView.getObnoVikWebView().getExtraObject();
            if (obj != null) {
                WebViewCallbacks.WebCallbackHolder.getInstance().register(obj, new ContainerRef(this));
            }
        }
    }

    @Override
    public LinearLayout createBrowserLayout() {
        // Reuses c_4's container when one exists. Otherwise a new LightBrowserView fills a
        // vertical LinearLayout (MATCH_PARENT, weight 1).
        if (this.pageOptions == null || this.pageOptions.getContainer() == null) {
            this.obnoVikView = new LightBrowserView(this.host.getActivity(), this, 2);
            if (this.obnoVikView != null) {
                LinearLayout linearLayout = new LinearLayout(this.host.getActivity());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                linearLayout.addView(this.obnoVikView, layoutParams);
                return linearLayout;
            }
        } else {
            return this.pageOptions.getContainer();
        }
        return super.createBrowserLayout();
    }

    @Override
    public void init() {
        presenter.init();
        super.init();
    }

    @Override
    public String getTitle2() {
        // A non-empty delegate title wins, otherwise the fixed name "light_h5" is used; the
        // delegate is asked twice, once to test and once to return.
        if (delegate != null && !TextUtils.isEmpty(delegate.getTitle2()))
            return delegate.getTitle2();
        return "light_h5";
    }

    @Override
    public void onTitleChanged(String title) {
        // Once page options exist and report not loading, title changes are dropped; with no
        // options every title reaches the action bar.
        if (this.pageOptions != null && !this.pageOptions.isLoading()) {
            return;
        }
        presenter.getActionBar().setTitle(title);
    }

    @Override
    public void onReceivedTitle2(BdSailorWebView sailorWebView, String title) {
        Object errorCode = sailorWebView.getTag(R.id.webcontent_error_code);
        if (errorCode != null) {
            ((Integer) errorCode).intValue();
        }
        // Queued tasks are flushed on the main thread after each received title.
        TaskScheduler.getMainHandler().post(new ContainerTask(this));
        // super.delegate is the base class's WebViewCallback, a different field from this class's
        // ToolbarCallback delegate; it receives the title through onPageFinishedUrl.
        WebViewCallback d = super.delegate;
        if (d != null) {
            d.onPageFinishedUrl(sailorWebView, title);
        }
    }

    @Override
    public HashMap<String, String> toMap(BrowserItemData browserItemData) {
        // Callers never get null: a null delegate or a null delegate map yields a fresh empty
        // HashMap, and the delegate is asked twice when it answers.
        return (delegate == null || delegate.toMap(browserItemData) == null) ? new HashMap<String, String>() : delegate.toMap(browserItemData);
    }

    @Override
    public void onLoaded() {
        if (delegate != null) {
            delegate.onLoaded();
        }
    }

    @Override
    public boolean onClick() {
        // The delegate may act on the click, but the result is true whatever it returns.
        if (delegate != null && delegate.onClick()) {
            return true;
        }
        return true;
    }

    @Override
    public boolean onLongClick(View view, BrowserItemData browserItemBase) {
        if (delegate != null && delegate.onLongClick(view, browserItemBase)) {
            return true;
        }
        // If the delegate does not consume the long press, the plugin handlers decide from this
        // container, the view and the item.
        return PluginHandlerHolder.getInstance().canShow(this, view, browserItemBase);
    }

    @Override
    public List<BrowserItemData> getItems() {
        // A non-null delegate list wins even when it is empty; only a null list falls back to the
        // plugin handlers' list for this container.
        if (delegate != null && delegate.getItems() != null) {
            return delegate.getItems();
        }
        return PluginHandlerHolder.getInstance().listPlugins(this);
    }

    @Override
    public boolean isVisible() {
        // When the delegate is absent or answers false, handleBack runs as a side effect and true
        // is still returned.
        if (delegate != null && delegate.isVisible()) {
            return true;
        }
        handleBack();
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Same pattern as isVisible: a missing or false delegate triggers handleBack, and the
        // result is always true.
        if (delegate != null && delegate.isEnabled()) {
            return true;
        }
        handleBack();
        return true;
    }

    @Override
    public boolean handleBack() {
        // The base result is returned unchanged; the web view check below only decides whether the
        // presenter resyncs its tools.
        boolean handleBack = super.handleBack();
        boolean canGoBack = false;
        if (isBrowserReady()) {
            BdSailorWebView webview = this.obnoVikView.getObnoVikWebView().getWebView();
            // A destroyed web view is skipped so that canGoBack is never called on it.
            if (webview != null && !webview.isDestroyed() && webview.canGoBack()) {
                canGoBack = true;
            }
        }
        if (canGoBack) {
            this.presenter.syncTools();
        }
        return handleBack;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the presenter's menu-key handling consumes key-up events; every other key reports
        // false.
        if (this.presenter.handleMenuKey(keyCode)) {
            return true;
        }
        return false;
    }

    public void release() {
        // The presenter, which wrapped the root view in setRootView, is detached before any view
        // is torn down.
        this.presenter.detach();
        // The global layout listener is removed only when the root view, its observer and the
        // listener all exist.
        if (!(this.mRootView == null || this.mRootView.getViewTreeObserver() == null || this.layoutListener == null)) {
            this.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        onDestroyView();
        if (this.obnoVikView != null) {
            // The browser view is pulled out of its parent before release so it no longer sits in
            // the view hierarchy.
            if (this.obnoVikView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.obnoVikView.getParent()).removeView(this.obnoVikView);
            }
            LightBrowserView obnoVikView = this.obnoVikView;
            // On KitKat and later the view is released at once, with exceptions logged only in
            // debug; older versions hand it to ViewReleaseTask on a handler for the calling
            // thread's looper, which releases it 1500 ms later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    obnoVikView.release();
                } catch (Exception e) {
                    if (BaseBrowserContainer.DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            } else {
                new Handler().postDelayed(new ViewReleaseTask(this, obnoVikView), 1500L);
            }
            // The field is cleared even when release is deferred, because the delayed task keeps
            // its own reference to the view.
            this.obnoVikView = null;
        }
        // The "light_browser" listener list is cleared, not removed, so the map keeps an empty
        // list under that key.
        HashMap<String, ArrayList<PageLifecycleListener>> listeners = ReaderController.listeners;
        if (listeners != null && listeners.get("light_browser") != null) {
            if (FontManager.DEBUG) {
                Logger.logJoined("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            ReaderController.listeners.get("light_browser").clear();
        }
        TaskScheduler.getMainHandler().post(new ContainerTask(this));
    }

    public BdActionBar getActionBar() {
        return presenter.getActionBar();
    }

    @Override
    public String getContainerName() {
        return super.getContainerName();
    }

    public void invokeCallback(ContainerActions.Listener mActionListener) {
        mActionListener.invoke();
    }

    @Override
    public void loadStartUrl() {
        // The base start load is skipped only when page options request animation; with no options
        // it always runs.
        if (pageOptions == null || !pageOptions.isAnimated()) {
            super.loadStartUrl();
        }
    }

    @Override
    public void setRootView(View view) {
        // The presenter may return a different, wrapping view, and the base class stores whatever
        // it returns.
        view = presenter.attachView(view);
        super.setRootView(view);
    }

    public static ToolbarPresenter getPresenter(ObnoVikContainer browserContainer) {
        return browserContainer.presenter;
    }

    public boolean isEventSlidable(MotionEvent motionEvent) {
        if (isBrowserReady()) {
            // Reports false until the browser is ready; after that the web view judges the event.
            return obnoVikView.getObnoVikWebView().isSlidable(motionEvent);
        }
        return false;
    }

    public void setFullScreen(boolean enabled) {
        // The presenter is released first, and the status bar flags change only when the layout is
        // not already fullscreen: true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving light icons,
        // and false sets it, giving dark icons.
        presenter.release();
        if (!isLayoutFullscreen()) {
            int v = host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            if (enabled) {
                v = v & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                v = v | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(v);
        }
    }
}
