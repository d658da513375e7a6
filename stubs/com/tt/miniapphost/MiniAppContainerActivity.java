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

import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.entity.MicroSchemaEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.game.bridge.AppBrandActivityHost;
import app.bridge.ApiHandler;
import app.bridge.ApiHandler2;
import app.bridge.CreateCanvasEnvSyncApi;
import app.bridge.CreateInteractiveBtnApi;
import app.bridge.GameBannerOperateHandler;
import app.bridge.CameraFrameHandler;
import app.bridge.GetScaleHandler;
import app.bridge.HideToastApi;
import app.bridge.IncludePointsHandler;
import app.bridge.MoveToLocationHandler;
import app.bridge.InsertCameraHandler;
import app.bridge.InsertCanvasApiHandler;
import app.bridge.InsertMapHandler;
import app.bridge.InsertVideoPlayerHandler;
import app.bridge.RemoveCameraHandler;
import app.bridge.SetCameraZoom;
import app.bridge.ShowActionSheetApiHandler;
import app.bridge.StopCameraFrameHandler;
import app.bridge.UpdateCameraHandler;
import app.host.api.ApiContext;
import app.host.service.permission.PermissionManager;
import com.tt.miniapp.component.nativeview.NativeViewManager;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.Outcome;
import app.bridge.PermissionService;
import app.core.base.locator.impl.ServiceLocator;
import app.core.bridge.host.ui.dialog.DialogBuilder;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.host.bridge.UseDurationTracker;
import app.host.core.AppActivity2;
import app.host.core.ApiHandlerBase;
import app.sdk.api.ApiControllerRegistry;

/**
 * Stand-in for the mini-program engine's container: it shows the program's page in a plain web
 * view and hands each API call the page makes to the host's API controllers, returning each answer
 * to the page.
 */
public class MiniAppContainerActivity extends AppActivity2 implements ErrorCallback, ApiContext {

    public static final String EXTRA_SCHEMA = "schema";
    public static final String EXTRA_EXTRAS = "key_extras";
    static final String JS_INTERFACE = "ttJSCore";

    private WebView webView;
    private SandboxAppApiRuntime sandboxRuntime;
    // A mini game runs in the game container, which gets this activity's lifecycle.
    private AppBrandActivityHost gameHost;
    private NativeViewManager nativeViewManager;

    /** The page's APIs on its native components (the engine's render side), by name. */
    private interface RenderApi {
        ApiHandler create(ApiContext page, String params, int callbackId);
    }

    private static final Map<String, RenderApi> RENDER_APIS = new HashMap<>();

    /** The game's sync APIs on its native layer (buttons, banners), made with the call's arguments. */
    private static final Map<String, Function<String, ApiHandler2>> GAME_APIS = new HashMap<>();

    static {
        RENDER_APIS.put("insertCamera", InsertCameraHandler::new);
        RENDER_APIS.put("updateCamera", UpdateCameraHandler::new);
        RENDER_APIS.put("removeCamera", RemoveCameraHandler::new);
        RENDER_APIS.put("startCameraFrame", CameraFrameHandler::new);
        RENDER_APIS.put("stopCameraFrame", StopCameraFrameHandler::new);
        RENDER_APIS.put("setCameraZoom", SetCameraZoom::new);
        RENDER_APIS.put("insertCanvas", InsertCanvasApiHandler::new);
        RENDER_APIS.put("insertMap", InsertMapHandler::new);
        RENDER_APIS.put("getScale", GetScaleHandler::new);
        RENDER_APIS.put("includePoints", IncludePointsHandler::new);
        RENDER_APIS.put("moveToLocation", MoveToLocationHandler::new);
        RENDER_APIS.put("insertVideoPlayer", InsertVideoPlayerHandler::new);
        GAME_APIS.put("createInteractiveButton", CreateInteractiveBtnApi::new);
        GAME_APIS.put("operateGameBanner", GameBannerOperateHandler::new);
        GAME_APIS.put("createCanvasEnvSync", CreateCanvasEnvSyncApi::new);
    }

    /** The page's APIs that the host answers with its own UI, by name. */
    private static final Map<String, java.util.function.Function<AppbrandContext, ApiHandlerBase>> HOST_UI_APIS = new HashMap<>();

    static {
        HOST_UI_APIS.put("showActionSheet", ShowActionSheetApiHandler::new);
        HOST_UI_APIS.put("hideToast", HideToastApi::new);
    }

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
     * Called by the page: runs the API on the main thread; an API with no controller is answered
     * "name:fail" at once.
     */
    @JavascriptInterface
    public void invoke(String apiName, String args, int callbackId) {
        runOnUiThread(() -> {
            ApiControllerBase controller = ApiControllerRegistry.getInstance().create(apiName, args, callbackId, this);
            if (controller == null) {
                if (GAME_APIS.containsKey(apiName)) {
                    onError(callbackId, GAME_APIS.get(apiName).apply(args).execute());
                } else if (HOST_UI_APIS.containsKey(apiName)) {
                    invokeHostUiApi(HOST_UI_APIS.get(apiName).apply(AppbrandContext.getInst()), args, callbackId);
                } else if (RENDER_APIS.containsKey(apiName)) {
                    // Answered at once, or later by the handler (an empty answer).
                    String result = RENDER_APIS.get(apiName).create(this, args, callbackId).handle();
                    if (result != null && !result.isEmpty()) {
                        onError(callbackId, result);
                    }
                } else if (!invokeSandboxApi(apiName, args, callbackId)) {
                    onError(callbackId, ApiResult.Builder.INSTANCE.create(apiName, "api is not supported in app", 0)
                            .build().toString());
                }
                return;
            }
            controller.execute();
        });
    }

    // Answered at once (a non-null result), or later through the callback.
    private void invokeHostUiApi(ApiHandlerBase handler, String args, int callbackId) {
        try {
            String result = handler.handle(args == null || args.isEmpty() ? "{}" : args, answer -> onError(callbackId,
                    answer != null ? answer : ApiCallResult.Builder.createOk(handler.getApiName()).build().toString()));
            if (result != null) {
                onError(callbackId, result);
            }
        } catch (JSONException e) {
            onError(callbackId, ApiResult.Builder.INSTANCE.create(handler.getApiName(), "invalid params", 0).build().toString());
        }
    }

    /**
     * The program's sandbox APIs (files, network tasks ...): the answer of a sync API comes from
     * the runtime's dispatch, that of an async one and the events of its tasks later. False when
     * the runtime has no such API.
     */
    private boolean invokeSandboxApi(String apiName, String args, int callbackId) {
        if (sandboxRuntime == null) {
            sandboxRuntime = new SandboxAppApiRuntime(AppBrandApplication.getInstance().getServiceContext());
        }
        JSONObject params;
        try {
            params = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        Outcome outcome = sandboxRuntime.create(new ApiInvokeInfo(sandboxRuntime, apiName, params, apiName.endsWith("Sync"),
                new ApiInvokeInfo.Callback() {
                    @Override
                    public void onApiResult(ApiResult result) {
                        onError(callbackId, result.toJson().toString());
                    }

                    @Override
                    public void onApiEvent(String event, JSONObject data) {
                        sendEventToPage(event, data.toString());
                    }
                }));
        if (!outcome.isSuccess()) {
            return false;
        }
        if (outcome.getError() != null) {
            onError(callbackId, outcome.getError().toJson().toString());
        }
        return true;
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
