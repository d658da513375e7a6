package app.host.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.miniapp.w30;
import com.bytedance.miniapp.wk;
import com.tt.miniapp.R;
import com.tt.miniapp.plugin.panga.annotation.Inject;
import com.tt.miniapp.plugin.panga.annotation.Runtime;
import com.tt.miniapp.titlemenu.item.IMenuItem;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapp.view.webcore.NativeNestWebView;
import com.tt.miniapp.view.webcore.NestWebView;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppLaunchInfo;
import com.tt.miniapphost.entity.DisableStateEntity;
import com.tt.miniapphost.util.TimeMeter;
import com.tt.option.ad.AdType;
import com.tt.option.share.ShareInfoModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.api.ApiContext;
import app.host.core.HostModule;
import app.host.core.NetworkReporter;
import app.host.core.ipc.annotation.HostProcessApi;
import app.miniapp.host.ipc.handler.AsyncHostDataHandler;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.host.core.model.ActivityResultInfo;
import app.host.core.model.HostInfo;
import app.host.core.model.MediaResult;
import app.host.core.model.PromptStyle;
import app.host.core.util.DisplayUtil;
import app.host.core.util.EventLogger;
import app.miniapp.loader.AppContext;
import app.loader.ImageRequestBuilder;
import app.host.runtime.RuntimeContext;
import app.host.runtime.component.nativeview.NativeComponent;
import app.host.runtime.page.ActivityHost;
import app.host.runtime.page.FileChooser;
import app.host.runtime.page.MenuHost;
import app.host.runtime.subscribe.SubscribeState;
import app.miniapp.host.ComponentRegistry;
import app.miniapp.host.FontManager;
import app.miniapp.host.HostDelegate;
import app.ad.AdBridge;
import app.ad.AdController;
import app.ad.AdPlayerController;
import app.host.service.ad.AdViewController;
import app.host.service.net.DownloadRequest;
import app.host.service.net.Downloader;
import app.net.http.FileResponse;
import app.host.service.net.NetResponse;
import app.net.http.NetworkRequest;
import app.net.http.StreamCache;
import app.share.bridge.ShareCallback;
import app.host.service.share.ShareLinkCallback;
import app.host.service.share.ShareMenu;
import app.share.bridge.ShareResultCallback;
import app.host.service.share.ShareTokenCallback;
import app.sdk.api.AccountBindCallback;
import app.sdk.api.BindQueryCallback;
import app.sdk.api.ContentStore;
import app.sdk.api.CustomView;
import app.sdk.api.DialogCallback;
import app.bridge.EffectEngine;
import app.sdk.api.FeatureSwitches;
import app.bridge.FileHandlerModule;
import app.sdk.api.LaunchCache;
import app.sdk.api.LogService;
import app.sdk.api.MediaChooseResult;
import app.sdk.api.MediaChooseService;
import app.sdk.api.MediaChooser;
import app.sdk.api.NetClientConfig;
import app.bridge.OptionsCallback;
import app.sdk.api.PageManager;
import app.sdk.api.PageRequest;
import app.bridge.PermissionInfo;
import app.sdk.api.PickerListeners;
import app.sdk.api.PluginInfo;
import app.sdk.api.ResourceLoader;
import app.sdk.api.RootView;
import app.sdk.api.Schema;
import app.sdk.api.SchemaHandler;
import app.sdk.api.SessionManager;
import app.sdk.api.ShareConfig;
import app.sdk.api.SubscribeCallback;
import app.bridge.SubscribeMsgApi;
import app.sdk.api.UploadService;
import app.sdk.api.UploadTask;
import app.sdk.api.ad.base.view.AdSiteView;

/**
 * Facade over the mini-app host. Each call goes either to the injected AppContext (getDelegate) or
 * to a component in registry. When registry has no host delegate, most flags fall back to the
 * HostDelegate superclass defaults. A few return a fixed value instead (null, false, true or
 * 3000).
 */
@Runtime
public class MiniAppHostFacade extends HostDelegate implements AppContext, FontManager {

    /**
     * Null until init is called. getDelegate() returns this field as is, so calling loadImage,
     * share or getHostInfo earlier fails with a NullPointerException.
     */
    public AppContext appContext = null;
    /**
     * Starts as an empty default registry. It is replaced only by a non-null registry passed to
     * init.
     */
    @NonNull
    public ComponentRegistry registry = new ComponentRegistry();

    /**
     * The instance is created when InstanceHolder is first initialised. The JVM runs that
     * initialisation once and thread-safely, so the first caller of getInstance triggers it
     * without explicit locking.
     */
    public static MiniAppHostFacade getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    @Nullable
    public JSONObject getHostConfig() {
        // No superclass fallback here: the result is null when no host delegate is registered.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getHostConfig() : null;
    }

    @Override
    public boolean isPreviewMode() {
        // When no host delegate is registered, the HostDelegate superclass default is used. The
        // other flag getters below follow the same rule.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isPreviewMode() : super.isPreviewMode();
    }

    @Override
    public boolean isShareEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isShareEnabled() : super.isShareEnabled();
    }

    @Override
    public List<AsyncHostDataHandler> createAsyncHostDataHandlerList() {
        return registry.getOptionCallHandler().createAsyncHostDataHandlerList();
    }

    @Override
    public List<SyncHostDataHandler> createSyncHostDataHandlerList() {
        return registry.getOptionCallHandler().createSyncHostDataHandlerList();
    }

    @Override
    public boolean isTabBarVisible() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isTabBarVisible() : super.isTabBarVisible();
    }

    @Override
    public boolean isAutoRestartEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isAutoRestartEnabled() : super.isAutoRestartEnabled();
    }

    @Override
    public boolean isLandscapeLocked() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isLandscapeLocked() : super.isLandscapeLocked();
    }

    @Override
    public boolean isNavigationBarVisible() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isNavigationBarVisible() : super.isNavigationBarVisible();
    }

    @Override
    public boolean isKeepAliveEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isKeepAliveEnabled() : super.isKeepAliveEnabled();
    }

    @Override
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data) {
        // Forwarded straight to the injected AppContext, so it requires init to have run.
        return getDelegate().handleActivityLoginResult(requestCode, resultCode, data);
    }

    @Override
    @NonNull
    @HostProcessApi
    public boolean handleActivityShareResult(int requestCode, int resultCode, Intent data) {
        return getDelegate().handleActivityShareResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isRotationAllowed() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isRotationAllowed() : super.isRotationAllowed();
    }

    @Override
    public boolean isLaunchBlocked() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isLaunchBlocked() : super.isLaunchBlocked();
    }

    @Override
    public boolean isFullScreen() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isFullScreen() : super.isFullScreen();
    }

    @Override
    public boolean isDebugAllowed() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isDebugAllowed() : super.isDebugAllowed();
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequestBuilder request) {
        getDelegate().loadImage(context, request);
    }

    @Override
    public boolean isFavoriteEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isFavoriteEnabled() : super.isFavoriteEnabled();
    }

    @Override
    public boolean isFeedbackEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isFeedbackEnabled() : super.isFeedbackEnabled();
    }

    /**
     * Returns the AppContext set by init. It is null before init despite the annotation.
     */
    @NonNull
    @Inject
    public AppContext getDelegate() {
        return appContext;
    }

    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> params) {
        return getDelegate().openLoginActivity(activity, params);
    }

    /**
     * True when a session manager is registered. Without one, bindAccount and queryBinding fail
     * with code -2.
     */
    public boolean hasPrimaryProvider() {
        return registry.getSessionManager() != null;
    }

    @HostProcessApi
    public boolean hasSecondaryProvider() {
        // True when an extension host is registered. Without one, shareViaExtension returns
        // without doing anything.
        return registry.getExtensionHost() != null;
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String apiName, @Nullable List<String> paths, int index) {
        return getDelegate().startImagePreviewActivity(activity, apiName, paths, index);
    }

    @Override
    public String transformUrl(String url) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().transformUrl(url) : super.transformUrl(url);
    }

    @Override
    public boolean isDebugBuild() {
        return registry.getFileSystem().isDebugBuild();
    }

    @Override
    public boolean isSupported() {
        return registry.getClipboardService().isSupported();
    }

    @Override
    @NonNull
    public HostDelegate.LaunchConfig getLaunchConfig() {
        // Falls back to the superclass launch config, keeping the non-null return when the host
        // delegate is absent.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getLaunchConfig() : super.getLaunchConfig();
    }

    @Override
    @HostProcessApi
    public FileHandlerModule.HandlerFactory getFileHandlerFactory() {
        return registry.getDeviceInfo().getFileHandlerFactory();
    }

    @Override
    @Nullable
    public FeatureSwitches getFeatureSwitches() {
        return registry.getFeatureSwitchProvider().getFeatureSwitches();
    }

    @Override
    public String getTitle() {
        return registry.getFontManager().getTitle();
    }

    @Override
    public List<Object> filterItems(@Nullable List<Object> items) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().filterItems(items) : super.filterItems(items);
    }

    // Failures are turned into an error response instead of being thrown.
    @Override
    public NetResponse fetch(NetworkRequest request) {
        // TimeMeter.currentMillis gives milliseconds, so the duration passed to NetworkReporter is
        // in milliseconds despite the variable name.
        long startNs = TimeMeter.currentMillis();
        NetResponse response;
        try {
            response = registry.getEventListener().fetch(request);
        } catch (Exception e) {
            response = new NetResponse();
            // Class.toString adds a "class " prefix. A timeout therefore yields a message like
            // "class java.net.SocketTimeoutException:timeout", and a null exception message shows
            // as "null".
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            // The toast is shown only when debug logging is on. It uses the application context
            // because no Activity is available here.
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        "网络请求失败 " + e.getMessage(), 0L,
                        null);
            }
        }
        // A null result from the listener is also turned into an error response, so this method
        // never returns null.
        if (response == null) {
            response = new NetResponse();
            response.setMessage("unknown net error");
        }
        // Reporting runs after both the success and the failure path, so failed and null responses
        // are timed and reported too.
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    @NonNull
    @HostProcessApi
    public ActivityResultInfo parseActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty ActivityResultInfo is returned instead of null, so the non-null contract holds
        // without a host delegate.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().parseActivityResult(requestCode, resultCode, data) : new ActivityResultInfo();
    }

    @Override
    @HostProcessApi
    public SubscribeState.Entry getSubscribeEntry(String key) {
        return registry.getMenuProvider().getSubscribeEntry(key);
    }

    @Override
    @HostProcessApi
    public MenuHost.Handler getMenuHandler(@Nullable Activity activity) {
        // Null without a host delegate. No default menu handler is supplied.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getMenuHandler(activity) : null;
    }

    @Override
    @Nullable
    public EffectEngine createEngine(Context context, String type) {
        return registry.getPermissionChecker().createEngine(context, type);
    }

    @Override
    public void setNotifyMode(int mode) {
        registry.getMenuProvider().setNotifyMode(mode);
    }

    @Override
    public void hideToast(Context context) {
        registry.getDialogManager().hideToast(context);
    }

    @Override
    public boolean hasPermission(@NonNull Activity activity, @Nullable String permission) {
        return registry.getClipboardService().hasPermission(activity, permission);
    }

    @Override
    public boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        return registry.getClipboardService().canResolveIntent(context, intent);
    }

    @Override
    public ContentStore.Reader getContentReader() {
        return registry.getContentService().getContentReader();
    }

    @Override
    public LogService.Uploader getLogUploader() {
        return registry.getLogService().getLogUploader();
    }

    @Override
    @Nullable
    @HostProcessApi
    public Bundle getAdExtras() {
        AdController b = registry.getActivityResultHandler();
        // Without an ad controller a new empty Bundle is returned, so this path never yields null.
        return b != null ? b.getAdExtras() : new Bundle();
    }

    @Override
    @HostProcessApi
    public void onUrlChanged(String url) {
        // Ignored when no host delegate is registered.
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().onUrlChanged(url);
        }
    }

    @Override
    public NetClientConfig getClientConfig() {
        return registry.getEventListener().getClientConfig();
    }

    @Override
    @Nullable
    public List<AppLaunchInfo> getLaunchInfos() {
        // Null without a host delegate, and getRecentLaunches below behaves the same.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getLaunchInfos() : null;
    }

    @Override
    @Nullable
    public PageManager getPageManager() {
        if (registry.getHostDelegate() != null) {
            return registry.getHostDelegate().getPageManager();
        }
        super.getPageManager();
        return null;
    }

    @Override
    public void hideLoading() {
        registry.getDialogManager().hideLoading();
    }

    @Override
    public String getModel() {
        return registry.getFileSystem().getModel();
    }

    @Override
    public HostInfo getHostInfo() {
        return getDelegate().getHostInfo();
    }

    @Override
    public w30 createPopupView(Context context) {
        return registry.getKeyboardHandler() != null ? registry.getKeyboardHandler().createPopupView(context) : new w30.b_2(context).췌();
    }

    @Override
    public NetResponse post(NetworkRequest request) {
        NetResponse response;
        try {
            response = registry.getEventListener().post(request);
        } catch (Throwable e) {
            response = new NetResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        // A null result is replaced with a fixed error message, so post never returns null.
        if (response == null) {
            response = new NetResponse();
            response.setMessage("unknown net error");
        }
        return response;
    }

    @Override
    @Nullable
    @HostProcessApi
    public ShareMenu.Listener getShareItemListener() {
        return registry.getRouteResolver().getShareItemListener();
    }

    @Override
    public boolean shouldShowRationale(Activity activity, String permission) {
        return registry.getClipboardService().shouldShowRationale(activity, permission);
    }

    @Override
    public boolean checkPermission(@Nullable Context context, String permissions) {
        return registry.getClipboardService().checkPermission(context, permissions);
    }

    @Override
    public boolean isUrlAllowed(String url) {
        // Defaults to false when there is no host delegate, so every URL is rejected.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isUrlAllowed(url) : false;
    }

    @Override
    @HostProcessApi
    public List<Object> getExtraItems() {
        return registry.getFrameworkDelegate().getExtraItems();
    }

    @Override
    public boolean isSubscribeEnabled() {
        SubscribeMsgApi b = registry.getFileStore();
        // Subscription counts as disabled when no file store is registered.
        return b != null && b.isSubscribeEnabled();
    }

    @Override
    public Locale getLocale() {
        return registry.getFileSystem().getLocale();
    }

    @Override
    public String getSubtitle() {
        return registry.getFontManager().getSubtitle();
    }

    @Override
    public NetResponse get(NetworkRequest request) {
        // Same shape as fetch: time the call, turn exceptions and null results into an error
        // response, then report with the elapsed milliseconds.
        long startNs = TimeMeter.currentMillis();
        NetResponse response;
        try {
            response = registry.getEventListener().get(request);
        } catch (Exception e) {
            response = new NetResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        if (response == null) {
            response = new NetResponse();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public RootView createRootView(Context context) {
        // Null when no lifecycle callbacks are registered; callers must be ready for a missing
        // root view.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createRootView(context) : null;
    }

    @Override
    public void showLoading(Activity activity, String message) {
        registry.getDialogManager().showLoading(activity, message);
    }

    @Override
    public boolean shouldInterceptBack(Activity activity) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().shouldInterceptBack(activity) : super.shouldInterceptBack(activity);
    }

    @Override
    public boolean openScheme(@NonNull Context context, @NonNull String schema) {
        return registry.getClipboardService().openScheme(context, schema);
    }

    @Override
    public boolean supportsFeature(String feature) {
        // Defaults to true when no lifecycle callbacks are registered, so every feature counts as
        // supported.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().supportsFeature(feature) : true;
    }

    @Override
    @Nullable
    public List<AppLaunchInfo> getRecentLaunches() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getRecentLaunches() : null;
    }

    @Override
    public boolean isMoreMenuEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isMoreMenuEnabled() : super.isMoreMenuEnabled();
    }

    @Override
    @HostProcessApi
    public void resetAds() {
        // No-op when no ad controller is registered.
        AdController b = registry.getActivityResultHandler();
        if (b != null) {
            b.resetAds();
        }
    }

    @Override
    public String getAppName() {
        return registry.getFileSystem().getAppName();
    }

    @Override
    public void dismissPopup() {
        // No-op when no keyboard handler is registered.
        if (registry.getKeyboardHandler() != null) {
            registry.getKeyboardHandler().dismissPopup();
        }
    }

    @Override
    public boolean hasPendingJump() {
        return registry.getClipboardService().hasPendingJump();
    }

    @Override
    public void clearAll() {
        registry.getMenuProvider().clearAll();
    }

    @Override
    @HostProcessApi
    public PermissionInfo getSubscribeConfig() {
        return registry.getMenuProvider().getSubscribeConfig();
    }

    @Override
    public String getBrand() {
        return registry.getFileSystem().getBrand();
    }

    @Override
    public Dialog createDialog(@NonNull Activity activity, int showStartMode, @NonNull String themeType, @NonNull DialogCallback callback) {
        return registry.getDialogManager().createDialog(activity, showStartMode, themeType, callback);
    }

    @Override
    @Nullable
    public Dialog createChoiceDialog(@NonNull Activity activity, @NonNull Set<Integer> recentPages, @NonNull LinkedHashMap<Integer, String> pageLabels, @NonNull OptionsCallback callback, HashMap<String, String> extraData) {
        return registry.getDialogManager().createChoiceDialog(activity, recentPages, pageLabels, callback, extraData);
    }

    @Override
    public wk createVideoView(Context context) {
        // Null without lifecycle callbacks.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createVideoView(context) : null;
    }

    @Override
    public <T> T resolveOption(int key, T defaultValue) {
        // With no host delegate the superclass decides. That call may return defaultValue, but
        // that is up to HostDelegate.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().resolveOption(key, defaultValue) : super.resolveOption(key, defaultValue);
    }

    @Override
    @HostProcessApi
    public String transform(String url) {
        return registry.getCookieStore().transform(url);
    }

    @Override
    public List<HostModule> createHostModules(AppbrandContext context) {
        return registry.getNetworkClient().createHostModules(context);
    }

    @Override
    public List<IMenuItem> filterMenuItems(List<IMenuItem> items) {
        return registry.getFrameworkDelegate().filterMenuItems(items);
    }

    @Override
    @Nullable
    public Set<SubscribeState.Entry> getSubscribeStates(String miniAppId, Set<SubscribeState.Entry> subscribes) {
        return registry.getMenuProvider().getSubscribeStates(miniAppId, subscribes);
    }

    @Override
    public JSONObject buildRequest(String token, String miniAppId, String debugUrl, boolean useRemote) {
        SubscribeMsgApi b = registry.getFileStore();
        // Null without a file store, so callers must handle a missing request body.
        return b != null ? b.buildRequest(token, miniAppId, debugUrl, useRemote) : null;
    }

    @Override
    @NonNull
    public NetworkRequest prepareRequest(NetworkRequest request) {
        return registry.getEventListener().prepareRequest(request);
    }

    /**
     * Same error handling as get, but the error object is a FileResponse because download returns
     * one.
     */
    @Override
    public FileResponse download(DownloadRequest request, Downloader.ProgressListener listener) {
        long startNs = TimeMeter.currentMillis();
        FileResponse response;
        try {
            response = registry.getEventListener().download(request, listener);
        } catch (Exception e) {
            response = new FileResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        AppbrandContext.getInst().getApplicationContext().getResources().getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L, null);
            }
        }
        // A null download result becomes a FileResponse carrying "unknown net error", and it is
        // still reported.
        if (response == null) {
            response = new FileResponse();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public StreamCache newStreamCache(StreamCache.Config config) {
        return registry.getEventListener().newStreamCache(config);
    }

    @Override
    @Nullable
    public AdViewController createAdViewController(AdViewController.Listener listener) {
        AdController b = registry.getActivityResultHandler();
        // Null when no ad controller is registered. The same holds for the other ad factories
        // below.
        return b != null ? b.createAdViewController(listener) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public AdPlayerController createPlayerController(AdPlayerController.PlayerHost host) {
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.createPlayerController(host) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public AdBridge createAdBridge(AdBridge.ActivityProvider provider) {
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.createAdBridge(provider) : null;
    }

    @Override
    @NonNull
    public MediaResult parseMediaResult(int requestCode, int resultCode, Intent data) {
        return registry.getAuthManager().parseMediaResult(requestCode, resultCode, data);
    }

    @Override
    @HostProcessApi
    public SubscribeState.Entry findSubscribeEntry(int type) {
        return registry.getMenuProvider().findSubscribeEntry(type);
    }

    @Override
    public NativeComponent createNativeComponent(String type, int viewId, int webViewId, AbsoluteLayout layout,
            NativeNestWebView webView, ApiContext apiContext) {
        // Null without lifecycle callbacks; the arguments are passed through unchanged otherwise.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createNativeComponent(type, viewId, webViewId, layout, webView, apiContext) : null;
    }

    @Override
    public CustomView createCustomView(Context context, String type, JSONObject params) {
        // Null when no view factory is registered.
        return registry.getViewFactory() != null ? registry.getViewFactory().createCustomView(context, type, params) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public UploadTask createUploadTask(String url, String filePath, UploadTask.Listener listener) {
        UploadService w = registry.getUploadService();
        // Null when no upload service is registered, so no task is started.
        return w != null ? w.createUploadTask(url, filePath, listener) : null;
    }

    @Override
    @Nullable
    public LaunchCache getLaunchCache(Activity activity) {
        return registry.getAuthManager().getLaunchCache(activity);
    }

    @Override
    @Nullable
    public AdSiteView getAdSiteView() {
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.getAdSiteView() : null;
    }

    @Override
    @HostProcessApi
    public void setSubscribeEnabled(int type, boolean enabled) {
        registry.getMenuProvider().setSubscribeEnabled(type, enabled);
    }

    @Override
    public void overrideTransition(@NonNull Activity activity, int enterAnim, int exitAnim, int mode) {
        registry.getClipboardService().overrideTransition(activity, enterAnim, exitAnim, mode);
    }

    // Chooses media and forwards the result to the registered MediaChooseService.
    public void chooseMediaDefault(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaChooser.Options options) {
        // The MediaChooseService is looked up from RuntimeContext when the result arrives, not
        // when chooseMedia is called. A service registered after this call still receives the
        // result.
        registry.getAuthManager().chooseMedia(activity, count, includeImages, includeVideos, options, new MediaChooser.ResultListener() {
            @Override
            public void onResult(MediaChooseResult result) {
                RuntimeContext.getInstance().getServiceManager().getService(MediaChooseService.class).onMediaChosen(result);
            }
        });
    }

    @Override
    public void chooseMedia(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaChooser.Options options,
            @NonNull MediaChooser.ResultListener listener) {
        registry.getAuthManager().chooseMedia(activity, count, includeImages, includeVideos, options, listener);
    }

    @Override
    public void chooseVideo(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaChooser.VideoListener listener) {
        registry.getAuthManager().chooseVideo(activity, count, includeImages, includeVideos, listener);
    }

    @Override
    @HostProcessApi
    public void shareViaExtension(Activity activity, ShareInfoModel model, ShareCallback callback) {
        // With no extension host this returns early and the callback is never invoked, so callers
        // waiting on it get no answer.
        if (registry.getExtensionHost() == null) {
            return;
        }
        registry.getExtensionHost().shareViaExtension(activity, model, callback);
    }

    @Override
    @HostProcessApi
    public void openSubscribeSettings(Activity activity, String miniAppId) {
        registry.getMenuProvider().openSubscribeSettings(activity, miniAppId);
    }

    @Override
    public void showDatePicker(@NonNull Activity activity, @Nullable String mode, int startYear, int startMonth, int startDay,
            int endYear, int endMonth, int endDay, @NonNull PickerListeners.DateListener<String> listener) {
        registry.getDialogManager().showDatePicker(activity, mode, startYear, startMonth, startDay, endYear, endMonth, endDay, listener);
    }

    @Override
    public void showSinglePicker(@NonNull Activity activity, @Nullable String title, int selected, @NonNull List<String> items,
            @NonNull PickerListeners.SingleListener<String> listener) {
        registry.getDialogManager().showSinglePicker(activity, title, selected, items, listener);
    }

    @Override
    public void showDateTimePicker(@NonNull Activity activity, @Nullable String mode, String fields, int startYear, int startMonth,
            int startDay, int endYear, int endMonth, int endDay, int year, int month, int day,
            @NonNull PickerListeners.DateTimeListener<String> listener) {
        registry.getDialogManager().showDateTimePicker(activity, mode, fields, startYear, startMonth, startDay, endYear, endMonth, endDay, year, month, day, listener);
    }

    @Override
    public void showModal(@NonNull Activity activity, @Nullable String title, @Nullable String content, @Nullable String image,
            boolean showCancel, @Nullable String cancelText, @Nullable String cancelColor, @Nullable String confirmText,
            @Nullable String confirmColor, @NonNull HostModule.Callback<Integer> callback) {
        registry.getDialogManager().showModal(activity, title, content, image, showCancel, cancelText, cancelColor, confirmText, confirmColor, callback);
    }

    @Override
    public void bindAccount(Activity activity, String appId, String extra, boolean silent, AccountBindCallback callback) {
        SessionManager r = registry.getSessionManager();
        if (r != null) {
            r.bindAccount(activity, appId, extra, silent, callback);
        } else {
            // Without a session manager the callback still fires once, with code -2 and a fixed
            // message, so callback must be non-null.
            callback.onFailure(-2, "feature is not supported in app");
        }
    }

    @Override
    public void showMultiPicker(@NonNull Activity activity, @Nullable String title, @Nullable List<List<String>> columns,
            @Nullable int[] selected, @NonNull PickerListeners.MultiListener listener) {
        registry.getDialogManager().showMultiPicker(activity, title, columns, selected, listener);
    }

    @Override
    public void showRegionPicker(Activity activity, String title, PickerListeners.RegionListener listener) {
        registry.getDialogManager().showRegionPicker(activity, title, listener);
    }

    @Override
    public void showTitleLoading(Activity activity, String title, boolean show) {
        registry.getDialogManager().showTitleLoading(activity, title, show);
    }

    @Override
    public void showActionSheet(@NonNull Activity activity, @Nullable String title, @Nullable String[] items, @NonNull PickerListeners.ActionSheetListener listener) {
        registry.getDialogManager().showActionSheet(activity, title, items, listener);
    }

    @Override
    @HostProcessApi
    public void showSharePanel(@NonNull Activity activity, ShareCallback callback) {
        getDelegate().showSharePanel(activity, callback);
    }

    public void loadImageUri(@NonNull Context context, ImageView view, Uri uri) {
        // Builds a request for uri that loads into view, then hands it to the same delegate path
        // as loadImage.
        ImageRequestBuilder request = new ImageRequestBuilder(uri).into(view);
        getDelegate().loadImage(context, request);
    }

    @Override
    public void showToast(@NonNull Context context, @Nullable String icon, @Nullable String title, long duration, @Nullable String image) {
        registry.getDialogManager().showToast(context, icon, title, duration, image);
    }

    @Override
    public void openInnerBrowser(@NonNull Context context, String url, String title, boolean hideBar) {
        registry.getClipboardService().openInnerBrowser(context, url, title, hideBar);
    }

    @Override
    public void subscribe(Context context, String appId, boolean force, String userId, String scene, String source, JSONArray templateIds,
            String extra, JSONObject options, long timeout, SubscribeCallback callback) {
        SubscribeMsgApi b = registry.getFileStore();
        // With no file store this is a no-op and the callback is never called. Unlike bindAccount,
        // no failure is reported.
        if (b != null) {
            b.subscribe(context, appId, force, userId, scene, source, templateIds, extra, options, timeout, callback);
        }
    }

    @Override
    public void showOptionsDialog(@NonNull Context context, @Nullable String title, @Nullable String[] items,
            @NonNull HostModule.Callback<Integer> callback) {
        registry.getDialogManager().showOptionsDialog(context, title, items, callback);
    }

    @Override
    public void configureWebView(WebView view) {
        // Without a host delegate the WebView is left unconfigured.
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().configureWebView(view);
        }
    }

    @Override
    @HostProcessApi
    public void getShareToken(ShareInfoModel model, ShareTokenCallback callback) {
        registry.getRouteResolver().getShareToken(model, callback);
    }

    @Override
    public void updateSubscribeState(@NonNull String key, @NonNull String value) {
        registry.getMenuProvider().updateSubscribeState(key, value);
    }

    @Override
    public void requestSubscribe(String appId, String userId, long timeout, String scene, String source, String token, JSONArray templateIds,
            String extra, JSONObject options, boolean force, SubscribeCallback callback) {
        SubscribeMsgApi b = registry.getFileStore();
        // Same silent no-op as subscribe when the file store is absent; callback is not invoked.
        if (b != null) {
            b.requestSubscribe(appId, userId, timeout, scene, source, token, templateIds, extra, options, force, callback);
        }
    }

    @Override
    public void queryBinding(String appId, String extra, BindQueryCallback callback) {
        SessionManager r = registry.getSessionManager();
        if (r != null) {
            r.queryBinding(appId, extra, callback);
        } else {
            // Same -2 failure path as bindAccount when no session manager is registered.
            callback.onFailure(-2, "feature is not supported in app");
        }
    }

    @Override
    public void fetchLaunchData(String key, HostDelegate.LaunchDataCallback callback) {
        // Without a host delegate nothing happens and callback is never called.
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().fetchLaunchData(key, callback);
        }
    }

    @Override
    @HostProcessApi
    public void getShareLink(String token, ShareLinkCallback callback) {
        registry.getRouteResolver().getShareLink(token, callback);
    }

    @Override
    public void loadResource(String key, ResourceLoader.LoadCallback callback) {
        registry.getResourceLoader().loadResource(key, callback);
    }

    @Override
    public void putExtraParams(@NotNull Map<String, Object> params) {
        registry.getParamsProvider().putExtraParams(params);
    }

    @Override
    public void fillSubscribeInfo(JSONObject object) throws JSONException {
        registry.getMenuProvider().fillSubscribeInfo(object);
    }

    @Override
    public void fillSubscribeStatus(JSONObject object, int type, boolean enabled) throws JSONException {
        registry.getMenuProvider().fillSubscribeStatus(object, type, enabled);
    }

    /**
     * Must run before any method that goes through getDelegate(), because appContext stays null
     * until then. A null componentRegistry keeps the current registry (the default, or one from an
     * earlier init). For example, init(ctx, r) then init(ctx2, null) leaves r in place and only
     * swaps the context.
     */
    public void init(@NonNull AppContext context, @Nullable ComponentRegistry componentRegistry) {
        appContext = context;
        if (componentRegistry != null) {
            registry = componentRegistry;
        }
    }

    @Override
    public boolean handleChooserResult(int requestCode, int resultCode, Intent data, FileChooser.Callback callback) {
        return registry.getClipboardService().handleChooserResult(requestCode, resultCode, data, callback);
    }

    @Override
    public boolean openPageForResult(Activity activity, int requestCode, String url) {
        return registry.getClipboardService().openPageForResult(activity, requestCode, url);
    }

    @Override
    @HostProcessApi
    public boolean share(@NonNull Activity activity, ShareInfoModel model, ShareResultCallback callback) {
        return getDelegate().share(activity, model, callback);
    }

    @Override
    public boolean openMiniAppWithPath(@NonNull Activity activity, @NonNull String schema, @Nullable String path) {
        return registry.getClipboardService().openMiniAppWithPath(activity, schema, path);
    }

    @Override
    @HostProcessApi
    public boolean launchWithParams(@NonNull Activity activity, @NonNull JSONObject params, String source) {
        // False without a host delegate, so the launch is reported as not handled.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().launchWithParams(activity, params, source) : false;
    }

    @Override
    public boolean scanCode(@NonNull Activity activity, @NonNull MediaChooser.ScanListener listener) {
        return registry.getAuthManager().scanCode(activity, listener);
    }

    @Override
    public boolean openPage(Activity activity, PageRequest request) {
        // False without a page launcher, meaning the page was not opened.
        return registry.getPageLauncher() != null ? registry.getPageLauncher().openPage(activity, request) : false;
    }

    @Override
    public boolean startIntent(@NonNull Context context, @NonNull Intent intent) {
        return registry.getClipboardService().startIntent(context, intent);
    }

    @Override
    public boolean openAppStore(@NonNull Context context, String packageName) {
        return registry.getClipboardService().openAppStore(context, packageName);
    }

    @Override
    public boolean openWithFallback(@NonNull Context context, @NonNull String schema, @Nullable String fallbackUrl) {
        return registry.getClipboardService().openWithFallback(context, schema, fallbackUrl);
    }

    @Override
    public boolean openDeepLink(@NonNull Context context, String url, boolean newTask) {
        return registry.getClipboardService().openDeepLink(context, url, newTask);
    }

    @Override
    public boolean isViewSupported(View view) {
        // Defaults to true without lifecycle callbacks, matching supportsFeature.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().isViewSupported(view) : true;
    }

    @Override
    @HostProcessApi
    public boolean isAdSupported(AdType type) {
        AdController b = registry.getActivityResultHandler();
        // Without an ad controller every ad type is reported as unsupported.
        return b != null ? b.isAdSupported(type) : false;
    }

    @Override
    public boolean isShareChannelEnabled(String channel, boolean defaultValue) {
        return registry.getRouteResolver().isShareChannelEnabled(channel, defaultValue);
    }

    @Override
    @HostProcessApi
    public boolean prepareLaunch(@NonNull HostDelegate.LaunchRequest request) {
        // False without a host delegate, so the launch preparation counts as failed.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().prepareLaunch(request) : false;
    }

    @Override
    public boolean handleSchema(@Nullable Schema.Info info) {
        SchemaHandler y = registry.getSchemaHandler();
        // False when no schema handler is registered. A null info is passed through to the handler
        // unchanged.
        return y != null && y.handleSchema(info);
    }

    @Override
    public boolean shouldReport(boolean isGame, String event, String appId) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().shouldReport(isGame, event, appId) : super.shouldReport(isGame, event, appId);
    }

    @Override
    public void dismissAll() {
        registry.getDialogManager().dismissAll();
    }

    @Override
    @Nullable
    public ShareConfig getShareConfig() {
        return registry.getRouteResolver().getShareConfig();
    }

    @Override
    public Dialog createLoadingDialog(@NonNull Activity activity, String message) {
        return registry.getDialogManager().createLoadingDialog(activity, message);
    }

    @Override
    @Nullable
    public DisableStateEntity getDisableState(int type) {
        // Null without a host delegate, so no disable state is known.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getDisableState(type) : null;
    }

    @Override
    public List<SubscribeState.Entry> getAllSubscribeEntries() {
        return registry.getMenuProvider().getAllSubscribeEntries();
    }

    @Override
    public NetResponse put(NetworkRequest request) {
        // Same timing, error conversion and reporting sequence as get and fetch.
        long startNs = TimeMeter.currentMillis();
        NetResponse response;
        try {
            response = registry.getEventListener().put(request);
        } catch (Exception e) {
            response = new NetResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        AppbrandContext.getInst().getApplicationContext().getResources().getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L, null);
            }
        }
        if (response == null) {
            response = new NetResponse();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public PromptStyle getPromptStyle(String type) {
        return registry.getDialogManager().getPromptStyle(type);
    }

    @Override
    @HostProcessApi
    public ActivityHost.Handler getActivityHandler(@Nullable Activity activity) {
        // Null without a host delegate, like getMenuHandler.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getActivityHandler(activity) : null;
    }

    @Override
    public boolean isInstalled(Context context) {
        return registry.getFileSystem().isInstalled(context);
    }

    @Override
    public boolean hasHandler(Context context, String source) {
        return registry.getClipboardService().hasHandler(context, source);
    }

    @Override
    public SharedPreferences getSharedPreferences(@NonNull Context context, @NonNull String name) {
        return registry.getSensorManager().getSharedPreferences(context, name);
    }

    @Override
    public NestWebView createWebView(Context context) {
        // Falls back to the superclass WebView factory without a host delegate.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().createWebView(context) : super.createWebView(context);
    }

    @Override
    @Nullable
    public AppBrandLogger.ILogger getLogger() {
        return registry.getLogService().getLogger();
    }

    @Override
    @NonNull
    public NetResponse head(NetworkRequest request) {
        // Same sequence as get. The guaranteed fallback object is what lets this method keep its
        // non-null return.
        long startNs = TimeMeter.currentMillis();
        NetResponse response;
        try {
            response = registry.getEventListener().head(request);
        } catch (Exception e) {
            response = new NetResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showToast(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        if (response == null) {
            response = new NetResponse();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public void showMessage(Activity activity, String message) {
        registry.getDialogManager().showMessage(activity, message);
    }

    @Override
    public boolean isSchemeBlocked(String schema) {
        // Defaults to false without a host delegate, so no scheme is blocked.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isSchemeBlocked(schema) : false;
    }

    @Override
    public PluginInfo getPluginInfo() {
        return registry.getPluginManager().getPluginInfo();
    }

    @Override
    public boolean isLiveEnabled() {
        // Unlike supportsFeature, this defaults to false when lifecycle callbacks are absent.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().isLiveEnabled() : false;
    }

    @Override
    @Nullable
    @HostProcessApi
    public ShareInfoModel getShareInfoModel() {
        return registry.getRouteResolver().getShareInfoModel();
    }

    @Override
    public long getTimeoutMillis() {
        // Default timeout of 3000 ms, that is 3 seconds, when there is no host delegate.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getTimeoutMillis() : 3000L;
    }

    /**
     * Holder class for the facade instance. Loading it is deferred until getInstance first touches
     * it.
     */
    public static class InstanceHolder {
        public static MiniAppHostFacade instance = new MiniAppHostFacade();
    }
}
