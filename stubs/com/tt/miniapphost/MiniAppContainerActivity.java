// Stand-in for the mini-program engine's container activity (outside code: the engine is not
// rebuilt). It shows the program's page in a plain web view with a close and a menu button, or,
// for a mini game, hands the game container AppBrandActivityHost its lifecycle with the page under
// the game's layers; the page's API calls (ttJSCore.invoke) go to the host's MiniAppApiRouter.
package com.tt.miniapphost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.entity.MicroSchemaEntity;

import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.game.bridge.AppBrandActivityHost;
import app.host.api.ApiContext;
import app.host.service.permission.PermissionManager;
import com.tt.miniapp.component.nativeview.NativeViewManager;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import app.bridge.PermissionService;
import app.core.base.locator.impl.ServiceLocator;
import app.core.bridge.host.ui.dialog.DialogBuilder;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.host.bridge.UseDurationTracker;
import app.host.core.AppActivity2;
import app.sdk.api.ApiControllerRegistry;

/**
 * The container a program runs in; each API answer goes back to the page's bridge.
 */
public class MiniAppContainerActivity extends AppActivity2 implements ErrorCallback, ApiContext {

    public static final String EXTRA_SCHEMA = "schema";
    public static final String EXTRA_EXTRAS = "key_extras";
    static final String JS_INTERFACE = "ttJSCore";

    private WebView webView;
    // The host's API routing, by name.
    private MiniAppApiRouter router;
    // A mini game runs in the game container, which gets this activity's lifecycle.
    private AppBrandActivityHost gameHost;
    private NativeViewManager nativeViewManager;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String schema = getIntent().getStringExtra(EXTRA_SCHEMA);
        MicroSchemaEntity schemaEntity = MicroSchemaEntity.parseFromSchema(schema);
        if (schemaEntity == null) {
            AppBrandLogger.e("MiniAppContainer", "bad schema:", schema);
            finish();
            return;
        }
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.appId = schemaEntity.getAppId();
        appInfo.setType(schemaEntity.getHost() == MicroSchemaEntity.Host.MICROGAME
                ? AppInfoEntity.TYPE_MICRO_GAME : AppInfoEntity.TYPE_MICRO_APP);
        Uri uri = Uri.parse(schema);
        appInfo.name = uri.getQueryParameter("name");
        appInfo.startPage = schemaEntity.getStartPage();
        appInfo.pagePath = appInfo.startPage;
        appInfo.query = uri.getQueryParameter("query");
        appInfo.bdpLaunchQuery = uri.getQueryParameter("bdp_launch_query");
        AppBrandApplication.getInstance().setAppInfo(appInfo);
        AppBrandApplication.getInstance().setCurrentPath(appInfo.startPage);
        AppbrandContext.getInst().setGame(appInfo.isGame());
        UseDurationTracker.getInstance().reset();
        if (appInfo.isGame()) {
            gameHost = new AppBrandActivityHost(this);
            activityDelegate = gameHost;
            gameHost.onCreate(savedInstanceState);
            if (isFinishing()) {
                return;
            }
            // The engine is a stand-in: the game's script runs in a page under the game's layers.
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, JS_INTERFACE);
            gameHost.getRootView().addView(webView, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The program's info is known and it has no package to fetch here: the container
            // hears both as the engine's launch would tell it.
            AppbrandContext.mainHandler.post(() -> {
                if (!isFinishing()) {
                    gameHost.requestAppInfoSuccess(appInfo);
                    gameHost.miniAppInstallSuccess();
                }
            });
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(appInfo.name != null ? appInfo.name : appInfo.appId);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        Button more = new Button(this);
        more.setText("More");
        more.setOnClickListener(this::showMenu);
        titleBar.addView(close);
        titleBar.addView(more);
        root.addView(titleBar);
        webView = new WebView(this);
        webView.setId(android.view.View.generateViewId());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_INTERFACE);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The container's menu: the program's about page and its FAQ and feedback through the host's
     * registered dialog builder, and its subscription message settings.
     */
    private void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 1, 0, "About");
        menu.getMenu().add(0, 2, 1, "Feedback");
        menu.getMenu().add(0, 3, 2, "Settings");
        menu.setOnMenuItemClickListener(item -> {
            DialogBuilder host = ServiceLocator.getInstance().get(DialogBuilder.class);
            if (item.getItemId() == 1 && host != null) {
                host.openAboutPage(this, PermissionService.appInfoJson());
            } else if (item.getItemId() == 2 && host != null) {
                host.openFeedback(this, PermissionService.appInfoJson());
            } else if (item.getItemId() == 3) {
                startActivity(new Intent(this, SubscriptionSettingsActivity.class));
            }
            return true;
        });
        menu.show();
    }

    /**
     * Called by the page: runs the API on the main thread through the host's routing.
     */
    @JavascriptInterface
    public void invoke(String apiName, String args, int callbackId) {
        runOnUiThread(() -> {
            if (router == null) {
                router = new MiniAppApiRouter(this);
            }
            router.invoke(apiName, args, callbackId);
        });
    }

    /** The game container's host while a game runs here, else null. */
    public AppBrandActivityHost getGameHost() {
        return gameHost;
    }

    @Override
    public int getWebViewId() {
        return webView.getId();
    }

    /** The page's native components sit on a layer laid over its web view. */
    @Override
    public NativeViewManager getNativeViewManager() {
        if (nativeViewManager == null) {
            AbsoluteLayout layer = new AbsoluteLayout(this);
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = webView.getTop();
            ((ViewGroup) findViewById(android.R.id.content)).addView(layer, params);
            nativeViewManager = new NativeViewManager(layer, getWebViewId());
        }
        return nativeViewManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // The answer to one call goes back to the page's bridge.
    @Override
    public void onError(int callbackId, String result) {
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript("window.ttJSBridge && ttJSBridge.invokeHandler(" + callbackId + ","
                        + JSONObject.quote(result) + ")", null);
            }
        });
    }

    // An event the host raises for the page (an ad's state change).
    public void sendEventToPage(String event, String data) {
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript("window.ttJSBridge && ttJSBridge.subscribeHandler(" + JSONObject.quote(event)
                        + "," + JSONObject.quote(data) + ")", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppbrandContext.getInst().setCurrentActivity(this);
        AppBrandApplication.getInstance().onShow();
        UseDurationTracker.getInstance().onShow();
        if (gameHost != null) {
            gameHost.onResume();
        }
        if (nativeViewManager != null) {
            nativeViewManager.onViewResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppBrandApplication.getInstance().onHide();
        UseDurationTracker.getInstance().onHide();
        if (gameHost != null) {
            gameHost.onPause();
        }
        if (nativeViewManager != null) {
            nativeViewManager.onViewPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (gameHost != null) {
            gameHost.onNewIntent(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (gameHost != null) {
            gameHost.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        if (gameHost != null) {
            gameHost.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return gameHost != null && gameHost.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (gameHost != null) {
            gameHost.onActivityResult(requestCode, resultCode, data);
            return;
        }
        for (ApiControllerBase controller : ApiControllerRegistry.getInstance().getControllers()) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameHost != null) {
            gameHost.onDestroy();
        }
        if (nativeViewManager != null) {
            nativeViewManager.onViewDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        if (isFinishing()) {
            AppBrandApplication.getInstance().setAppInfo(null);
        }
    }
}
