/*
 * Serves as a single host-integration entry point that forwards each call to one of two places.
 * Calls go either to the AppContext passed to init and returned by getDelegate, or to a component
 * taken from the ComponentRegistry held in registry. Many registry-backed methods check whether a
 * component is registered and otherwise fall back to the HostDelegate superclass default, a fixed
 * value, null or a no-op. The fetch, post, put, delete, head and download wrappers turn thrown
 * exceptions and null results into error response objects, and all but post time and report each
 * request. init must run before any method that goes through getDelegate, since appContext starts
 * as null.
 */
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

import com.bytedance.miniapp.Renderer;
import com.bytedance.miniapp.w30;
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
import app.host.core.DialogCallbacks;
import app.host.core.NetworkReporter;
import app.host.core.init.LaunchCache;
import app.host.core.ipc.annotation.HostProcessApi;
import app.miniapp.host.config.MiniAppConfig;
import app.miniapp.host.ipc.handler.AsyncHostDataHandler;
import app.miniapp.host.ipc.handler.SyncHostDataHandler;
import app.host.core.model.ActivityResultInfo;
import app.host.core.util.DisplayUtil;
import app.host.core.log.EventLogger;
import app.miniapp.core.api.ActivityApi;
import app.miniapp.core.api.MenuApi;
import app.miniapp.loader.AppContext;
import app.loader.ImageRequestBuilder;
import app.activity.proxy.AppBrandApplication;
import app.host.runtime.subscribe.SubscribeCallback;
import app.base.bridge.PageRouter;
import app.base.host.RunningApp;
import app.miniapp.host.ComponentRegistry;
import app.miniapp.host.FontManager;
import app.miniapp.host.HostDelegate;
import app.ad.AdBridge;
import app.ad.AdController;
import app.ad.AdPlayerController;
import app.ad.AdViewBase;
import app.host.service.webview.nested.NestedWebViewResult;
import app.net.http.FileResponse;
import app.net.http.GetRequest;
import app.net.http.HttpClient2;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;
import app.net.http.StreamCache;
import app.share.bridge.ShareCallback;
import app.share.bridge.ShareItemListener;
import app.share.bridge.ShareLoginCallback;
import app.share.bridge.ShareProvider;
import app.share.bridge.ShareResultCallback;
import app.bridge.ActivityResultHandler;
import app.bridge.ApiMarker2;
import app.bridge.AuthResultCallback;
import app.bridge.BridgeFactoryProvider;
import app.bridge.ClipManagerBase;
import app.bridge.DialogHandler;
import app.bridge.EffectEngine;
import app.bridge.ExposedVidStore;
import app.bridge.FileHandlerModule;
import app.bridge.HandleContext;
import app.bridge.LoadResult;
import app.bridge.JsonApi;
import app.bridge.MarkerInterface;
import app.bridge.SubscribeMsgCallback;
import app.bridge.MediaPicker;
import app.bridge.ModalCallback;
import app.bridge.NativeCallback;
import app.bridge.NavigationHook;
import app.bridge.FeedbackInfo;
import app.bridge.OptionsCallback;
import app.bridge.PermissionInfo;
import app.bridge.Requester;
import app.bridge.RootView;
import app.bridge.SubscribeMsgApi;
import app.bridge.UiDelegate;
import app.bridge.UploadBase;
import app.bridge.ViewBinder;
import app.bridge.ActivityResultListener;
import app.sdk.api.MediaChooseService;
import app.sdk.api.PluginInfo;
import com.tt.miniapphost.entity.MicroSchemaEntity;
import app.sdk.login.api.LoginApi;

/**
 * One shared instance, reached through getInstance, whose behaviour is set by two mutable fields:
 * appContext for calls that go through getDelegate, and registry for every component lookup.
 * Because registry is re-read on each call, a later init with a new registry changes where every
 * following call lands.
 */
@Runtime
public class MiniAppHostFacade extends HostDelegate implements AppContext, FontManager {

    /**
     * Stays null until init stores a context. getDelegate returns it as is, so login,
     * share-result, image loading, login activity, image preview, buildConfig, showShareDialog,
     * the ShareResultCallback share and loadImageInto all need init to have run first.
     */
    public AppContext appContext = null;
    /**
     * Begins as a fresh ComponentRegistry, so registry calls made before init reach a real object
     * rather than a null field. init replaces it only when given a non-null registry.
     */
    @NonNull
    public ComponentRegistry registry = new ComponentRegistry();

    /**
     * InstanceHolder creates the instance when that class is first loaded, which happens on the
     * first getInstance call, and each later call returns the same object.
     */
    public static MiniAppHostFacade getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    @Nullable
    public JSONObject getHostConfig() {
        // Unlike most host-delegate forwards, this one has no superclass fallback and returns null
        // when no host delegate is registered.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getHostConfig() : null;
    }

    @Override
    public boolean isPreviewMode() {
        // Shows the pattern used by most boolean settings below: getHostDelegate is looked up, the
        // registered delegate answers if there is one, and otherwise the HostDelegate superclass
        // default is used.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isPreviewMode() : super.isPreviewMode();
    }

    @Override
    public boolean isShareEnabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isShareEnabled() : super.isShareEnabled();
    }

    @Override
    public List<AsyncHostDataHandler> createAsyncHostDataHandlerList() {
        // There is no null check on getOptionCallHandler here, so the registry must hold an option
        // call handler before either list is built.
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
        // Goes to the AppContext from init rather than to the registry, like the other getDelegate
        // forwards.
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
    public boolean isOfflineCapable() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isOfflineCapable() : super.isOfflineCapable();
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequestBuilder request) {
        // Uses the delegate's image loader. loadImageInto builds its request with a target view
        // and then reaches this same delegate call.
        getDelegate().loadImage(context, request);
    }

    @Override
    public boolean isCloseConfirmRequired() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isCloseConfirmRequired() : super.isCloseConfirmRequired();
    }

    @Override
    public boolean isPermissionGranted() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isPermissionGranted() : super.isPermissionGranted();
    }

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
     * True once the registry holds a session manager. The ModalCallback showModal and showConfirm
     * use the same lookup to choose between forwarding and reporting failure.
     */
    public boolean hasPrimaryProvider() {
        return registry.getSessionManager() != null;
    }

    /**
     * True once the registry holds an extension host. The ShareItemListener share returns without
     * doing anything when this is false.
     */
    @HostProcessApi
    public boolean hasSecondaryProvider() {
        return registry.getExtensionHost() != null;
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String apiName, @Nullable List<String> paths, int index) {
        return getDelegate().startImagePreviewActivity(activity, apiName, paths, index);
    }

    @Override
    public String transformUrl(String url) {
        // The URL is rewritten by the host delegate when one is registered, and otherwise by the
        // superclass.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().transformUrl(url) : super.transformUrl(url);
    }

    @Override
    public boolean isEnabled() {
        // Goes straight to the file system component without a null check. The same is true of
        // getModel, getLocale, getAppName, getBrand and isInstalled.
        return registry.getFileSystem().isEnabled();
    }

    @Override
    public boolean isSupported() {
        // Like most clipboard-service forwards below, this assumes getClipboardService returns a
        // component, because nothing checks it for null.
        return registry.getClipboardService().isSupported();
    }

    @Override
    @NonNull
    public HostDelegate.TimedCallback createCallback() {
        // The result must not be null, so when no host delegate is registered the superclass
        // creates the callback.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().createCallback() : super.createCallback();
    }

    @Override
    @HostProcessApi
    public FileHandlerModule.HandlerFactory getHandlerFactory() {
        // Comes from the device-info component, while getBridgeFactory below comes from the
        // storage provider. Each factory has its own registry source.
        return registry.getDeviceInfo().getHandlerFactory();
    }

    @Override
    @Nullable
    public BridgeFactoryProvider.BridgeFactory getBridgeFactory() {
        return registry.getStorageProvider().getBridgeFactory();
    }

    @Override
    public String getTitle() {
        return registry.getFontManager().getTitle();
    }

    @Override
    public List<Object> filterItems(@Nullable List<Object> items) {
        // With no host delegate, the list is filtered by the superclass.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().filterItems(items) : super.filterItems(items);
    }

    // Failures are turned into an error response instead of being thrown.
    @Override
    public HttpResponse2 fetch(NetworkRequest request) {
        // The start time is read before the call so that the duration passed to NetworkReporter
        // covers failed requests as well as successful ones.
        long startNs = TimeMeter.currentMillis();
        HttpResponse2 response;
        // Any Exception thrown by the event listener is caught here, so callers get a response
        // object back in place of an exception.
        try {
            response = registry.getEventListener().fetch(request);
        } catch (Exception e) {
            // The message joins the exception's class and its message. An IOException with message
            // "timeout" gives "class java.io.IOException:timeout", because Class.toString adds the
            // "class " prefix.
            response = new HttpResponse2();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            // Only in debug mode, a timed message holding the exception text is shown through
            // showTimedMessage, which goes to the location service with a zero duration.
            if (EventLogger.isDebugEnabled()) {
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        "网络请求失败 " + e.getMessage(), 0L,
                        null);
            }
        }
        // A null from the listener becomes a response that carries only the fixed "unknown net
        // error" message and no error object, so callers never see null.
        if (response == null) {
            response = new HttpResponse2();
            response.setMessage("unknown net error");
        }
        // Reports the request, the final response and the time between the two TimeMeter readings,
        // so failures and null results are reported as well.
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    @NonNull
    @HostProcessApi
    public ActivityResultInfo parseActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns a fresh ActivityResultInfo when no host delegate is registered, so the @NonNull
        // contract holds.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().parseActivityResult(requestCode, resultCode, data) : new ActivityResultInfo();
    }

    @Override
    @HostProcessApi
    public SubscribeCallback.SubscribeState getSubscribeState(String key) {
        return registry.getMenuProvider().getSubscribeState(key);
    }

    @Override
    @HostProcessApi
    public MenuApi.Handler getMenuHandler(@Nullable Activity activity) {
        // Callers must handle null, which is what they get when no host delegate is registered.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getMenuHandler(activity) : null;
    }

    @Override
    @Nullable
    public EffectEngine resolveResource(Context context, String type) {
        // Forwarded to the permission checker. The result is nullable and is passed back
        // unchanged.
        return registry.getPermissionChecker().resolveResource(context, type);
    }

    @Override
    public void setNotifyMode(int mode) {
        registry.getMenuProvider().setNotifyMode(mode);
    }

    @Override
    public void init(Context context) {
        // Starts the location service with the given context. reset and clear below go to the same
        // component.
        registry.getLocationService().init(context);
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
    public LoadResult getLoadResult() {
        return registry.getCacheStore().getLoadResult();
    }

    @Override
    public ExposedVidStore.ResultCallback getViewCallback() {
        return registry.getTimerService().getViewCallback();
    }

    @Override
    @Nullable
    @HostProcessApi
    public Bundle getExtras() {
        // When no AdController is registered, a new empty Bundle is returned rather than null.
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.getExtras() : new Bundle();
    }

    @Override
    @HostProcessApi
    public void onUrlChanged(String url) {
        // Without a host delegate the URL change is dropped.
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().onUrlChanged(url);
        }
    }

    @Override
    public MarkerInterface getClientConfig() {
        return registry.getEventListener().getClientConfig();
    }

    @Override
    @Nullable
    public List<AppLaunchInfo> getLaunchInfos() {
        // Returns null when no host delegate is registered. getRecentLaunches does the same.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getLaunchInfos() : null;
    }

    @Override
    @Nullable
    public UploadBase getPageManager() {
        if (registry.getHostDelegate() != null) {
            return registry.getHostDelegate().getPageManager();
        }
        super.getPageManager();
        return null;
    }

    @Override
    public void reset() {
        registry.getLocationService().reset();
    }

    @Override
    public String getModel() {
        return registry.getFileSystem().getModel();
    }

    @Override
    public MiniAppConfig buildConfig() {
        return getDelegate().buildConfig();
    }

    @Override
    public w30 createPopupView(Context context) {
        // The keyboard handler builds the popup when one is registered. Otherwise a w30 is built
        // from w30.b_2 with the context.
        return registry.getKeyboardHandler() != null ? registry.getKeyboardHandler().createPopupView(context) : new w30.b_2(context).췌();
    }

    /**
     * Mirrors fetch, but catches any Throwable, including Errors, and neither takes a timing nor
     * calls NetworkReporter.
     */
    @Override
    public HttpResponse2 post(NetworkRequest request) {
        HttpResponse2 response;
        try {
            response = registry.getEventListener().post(request);
        } catch (Throwable e) {
            response = new HttpResponse2();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            // The debug message text comes from the microapp_m_network_request_failed string
            // resource via DisplayUtil, followed by the exception message.
            if (EventLogger.isDebugEnabled()) {
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        // A null result is replaced the same way as in fetch, so the return value is never null.
        if (response == null) {
            response = new HttpResponse2();
            response.setMessage("unknown net error");
        }
        return response;
    }

    @Override
    @Nullable
    @HostProcessApi
    public ShareProvider.ShareProviderCallback getCallback() {
        return registry.getRouteResolver().getCallback();
    }

    @Override
    public boolean shouldShowRationale(Activity activity, String permission) {
        return registry.getClipboardService().shouldShowRationale(activity, permission);
    }

    @Override
    public boolean isPermissionRequested(@Nullable Context context, String permissions) {
        return registry.getClipboardService().isPermissionRequested(context, permissions);
    }

    @Override
    public boolean isUrlAllowed(String url) {
        // Denies by default: with no host delegate every URL is refused.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isUrlAllowed(url) : false;
    }

    @Override
    @HostProcessApi
    public List<Object> getExtraItems() {
        return registry.getFrameworkDelegate().getExtraItems();
    }

    @Override
    public boolean isSubscribeEnabled() {
        // False when no file store is registered. Otherwise the file store's own answer is used.
        SubscribeMsgApi b = registry.getFileStore();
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
    public HttpResponse2 delete(NetworkRequest request) {
        // Same flow as fetch: the delete is timed, an Exception or a null result becomes an
        // HttpResponse2 with a message, and the outcome is reported.
        long startNs = TimeMeter.currentMillis();
        HttpResponse2 response;
        try {
            response = registry.getEventListener().delete(request);
        } catch (Exception e) {
            response = new HttpResponse2();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        if (response == null) {
            response = new HttpResponse2();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public RootView createRootView(Context context) {
        // Null when no lifecycle callbacks are registered. createRenderer and createNestedWebView
        // behave the same way.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createRootView(context) : null;
    }

    @Override
    public void showPage(Activity activity, String message) {
        registry.getLocationService().showPage(activity, message);
    }

    @Override
    public boolean shouldInterceptBack(Activity activity) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().shouldInterceptBack(activity) : super.shouldInterceptBack(activity);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String schema) {
        return registry.getClipboardService().isPermissionGranted(context, schema);
    }

    @Override
    public boolean supportsFeature(String feature) {
        // Defaults to true when no lifecycle callbacks are registered, so features count as
        // supported. isInnerView defaults to true in the same way.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().supportsFeature(feature) : true;
    }

    @Override
    @Nullable
    public List<AppLaunchInfo> getRecentLaunches() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getRecentLaunches() : null;
    }

    @Override
    public boolean isPullRefreshDisabled() {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isPullRefreshDisabled() : super.isPullRefreshDisabled();
    }

    @Override
    @HostProcessApi
    public void initAdDepend() {
        // The ad component comes from getActivityResultHandler, and ad setup is skipped when it is
        // absent.
        AdController b = registry.getActivityResultHandler();
        if (b != null) {
            b.initAdDepend();
        }
    }

    @Override
    public String getAppName() {
        return registry.getFileSystem().getAppName();
    }

    @Override
    public void dismissPopup() {
        // Does nothing when no keyboard handler is registered, which matches the fallback in
        // createPopupView.
        if (registry.getKeyboardHandler() != null) {
            registry.getKeyboardHandler().dismissPopup();
        }
    }

    @Override
    public boolean isLegacyEnabled() {
        return registry.getClipboardService().isLegacyEnabled();
    }

    @Override
    public void clearAll() {
        registry.getMenuProvider().clearAll();
    }

    @Override
    @HostProcessApi
    public PermissionInfo getAppInfo() {
        return registry.getMenuProvider().getAppInfo();
    }

    @Override
    public String getBrand() {
        return registry.getFileSystem().getBrand();
    }

    @Override
    public Dialog createDialog(@NonNull Activity activity, int showStartMode, @NonNull String themeType, @NonNull ApiMarker2 callback) {
        // Dialog creation, pickers, modals, toasts and tips below all go to the location service,
        // which is not checked for null.
        return registry.getLocationService().createDialog(activity, showStartMode, themeType, callback);
    }

    @Override
    @Nullable
    public Dialog createOptionsDialog(@NonNull Activity activity, @NonNull Set<Integer> recentPages, @NonNull LinkedHashMap<Integer, String> pageLabels, @NonNull OptionsCallback callback, HashMap<String, String> extraData) {
        return registry.getLocationService().createOptionsDialog(activity, recentPages, pageLabels, callback, extraData);
    }

    @Override
    public Renderer createRenderer(Context context) {
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createRenderer(context) : null;
    }

    @Override
    public <T> T resolveOption(int key, T defaultValue) {
        // The caller's default value goes to whichever side answers: the host delegate's
        // resolveOption or the superclass's.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().resolveOption(key, defaultValue) : super.resolveOption(key, defaultValue);
    }

    @Override
    public boolean isAboutDisabled(Activity activity) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().isAboutDisabled(activity) : super.isAboutDisabled(activity);
    }

    @Override
    public boolean handleFeedback(Activity activity, FeedbackInfo info) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().handleFeedback(activity, info) : super.handleFeedback(activity, info);
    }

    @Override
    @HostProcessApi
    public String transform(String url) {
        // The cookie store performs this URL transform, which is separate from transformUrl above.
        return registry.getCookieStore().transform(url);
    }

    @Override
    public List<RunningApp> getRunningApps(AppbrandContext context) {
        return registry.getNetworkClient().getRunningApps(context);
    }

    @Override
    public List<IMenuItem> filterMenuItems(List<IMenuItem> items) {
        return registry.getFrameworkDelegate().filterMenuItems(items);
    }

    @Override
    @Nullable
    public Set<SubscribeCallback.SubscribeState> getSubscribeStates(String miniAppId, Set<SubscribeCallback.SubscribeState> subscribes) {
        return registry.getMenuProvider().getSubscribeStates(miniAppId, subscribes);
    }

    @Override
    public JSONObject buildRequest(String token, String miniAppId, String debugUrl, boolean useRemote) {
        SubscribeMsgApi b = registry.getFileStore();
        // Returns null when no file store is registered, so callers must treat null as meaning no
        // request was built.
        return b != null ? b.buildRequest(token, miniAppId, debugUrl, useRemote) : null;
    }

    @Override
    @NonNull
    public NetworkRequest intercept(NetworkRequest request) {
        // The event listener returns the request, possibly changed, and nothing here checks it
        // against the @NonNull marker.
        return registry.getEventListener().intercept(request);
    }

    @Override
    public FileResponse download(GetRequest request, HttpClient2.Callback2 listener) {
        // Same guard and report flow as fetch, but for file downloads. The progress listener is
        // passed on unchanged and an error yields a FileResponse.
        long startNs = TimeMeter.currentMillis();
        FileResponse response;
        try {
            response = registry.getEventListener().download(request, listener);
        } catch (Exception e) {
            response = new FileResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                // The debug message is read from the application context's resources, not through
                // DisplayUtil.
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        AppbrandContext.getInst().getApplicationContext().getResources().getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L, null);
            }
        }
        if (response == null) {
            response = new FileResponse();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public StreamCache newStreamCache(StreamCache.StreamCacheMarker config) {
        return registry.getEventListener().newStreamCache(config);
    }

    @Override
    @Nullable
    public AdViewBase createViewBase(AdViewBase.AdViewHost listener) {
        // Returns null when no AdController is registered, so callers must check before using the
        // view. createPlayer and createBridge follow the same rule.
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.createViewBase(listener) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public AdPlayerController createPlayer(AdPlayerController.PlayerHost host) {
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.createPlayer(host) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public AdBridge createBridge(AdBridge.ActivityProvider provider) {
        AdController b = registry.getActivityResultHandler();
        return b != null ? b.createBridge(provider) : null;
    }

    @Override
    @NonNull
    public ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data) {
        // The auth manager handles this result, not the host delegate used by parseActivityResult.
        return registry.getAuthManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @HostProcessApi
    public SubscribeCallback.SubscribeState getSubscribeByType(int type) {
        return registry.getMenuProvider().getSubscribeByType(type);
    }

    @Override
    public NestedWebViewResult createNestedWebView(String type, int viewId, int webViewId, AbsoluteLayout layout,
            NativeNestWebView webView, ApiContext apiContext) {
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().createNestedWebView(type, viewId, webViewId, layout, webView, apiContext) : null;
    }

    @Override
    public JsonApi create(Context context, String type, JSONObject params) {
        return registry.getThemeProvider() != null ? registry.getThemeProvider().create(context, type, params) : null;
    }

    @Override
    @Nullable
    @HostProcessApi
    public ViewBinder send(String url, String filePath, ViewBinder.Callback listener) {
        // Null when no api router is registered. Otherwise the router sends the file.
        Requester w = registry.getApiRouter();
        return w != null ? w.send(url, filePath, listener) : null;
    }

    @Override
    @Nullable
    public NavigationHook getPicker(Activity activity) {
        // The auth manager provides the picker and also handles the pickMedia, pickImages and
        // checkPermission calls below.
        return registry.getAuthManager().getPicker(activity);
    }

    @Override
    @Nullable
    public LoginApi getSession() {
        AdController b = registry.getActivityResultHandler();
        // Returns null when no AdController is registered.
        return b != null ? b.getSession() : null;
    }

    @Override
    @HostProcessApi
    public void setSubscribeByType(int type, boolean enabled) {
        registry.getMenuProvider().setSubscribeByType(type, enabled);
    }

    @Override
    public void openSettings(@NonNull Activity activity, int enterAnim, int exitAnim, int mode) {
        registry.getClipboardService().openSettings(activity, enterAnim, exitAnim, mode);
    }

    // Chooses media and forwards the result to the registered MediaChooseService.
    public void chooseMediaDefault(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaPicker.MediaSelectCallback options) {
        // Passes an inline result callback so that the caller does not need to supply one.
        registry.getAuthManager().pickMedia(activity, count, includeImages, includeVideos, options, new MediaPicker.PickerResultCallback() {
            @Override
            public void onResult(ActivityResultListener result) {
                // Looks up MediaChooseService through AppBrandApplication each time a result comes
                // in, and hands the result to it.
                AppBrandApplication.getInstance().getService(MediaChooseService.class).onMediaChosen(result);
            }
        });
    }

    @Override
    public void pickMedia(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaPicker.MediaSelectCallback options,
            @NonNull MediaPicker.PickerResultCallback listener) {
        registry.getAuthManager().pickMedia(activity, count, includeImages, includeVideos, options, listener);
    }

    @Override
    public void pickImages(@NonNull Activity activity, int count, boolean includeImages, boolean includeVideos, MediaPicker.MediaListCallback listener) {
        registry.getAuthManager().pickImages(activity, count, includeImages, includeVideos, listener);
    }

    @Override
    @HostProcessApi
    public void share(Activity activity, ShareInfoModel model, ShareItemListener callback) {
        // Returns without calling the ShareItemListener when no extension host is registered, so
        // the caller gets no result in that case.
        if (registry.getExtensionHost() == null) {
            return;
        }
        registry.getExtensionHost().share(activity, model, callback);
    }

    @Override
    @HostProcessApi
    public void showSubscribeDialog(Activity activity, String miniAppId) {
        registry.getMenuProvider().showSubscribeDialog(activity, miniAppId);
    }

    @Override
    public void showPairPicker(@NonNull Activity activity, @Nullable String mode, int startYear, int startMonth, int startDay,
            int endYear, int endMonth, int endDay, @NonNull UiDelegate.PairCallback<String> listener) {
        registry.getLocationService().showPairPicker(activity, mode, startYear, startMonth, startDay, endYear, endMonth, endDay, listener);
    }

    @Override
    public void showPicker(@NonNull Activity activity, @Nullable String title, int selected, @NonNull List<String> items,
            @NonNull UiDelegate.ValueCallback2<String> listener) {
        registry.getLocationService().showPicker(activity, title, selected, items, listener);
    }

    @Override
    public void showTriplePicker(@NonNull Activity activity, @Nullable String mode, String fields, int startYear, int startMonth,
            int startDay, int endYear, int endMonth, int endDay, int year, int month, int day,
            @NonNull UiDelegate.TripleCallback<String> listener) {
        registry.getLocationService().showTriplePicker(activity, mode, fields, startYear, startMonth, startDay, endYear, endMonth, endDay, year, month, day, listener);
    }

    @Override
    public void showModal(@NonNull Activity activity, @Nullable String title, @Nullable String content, @Nullable String image,
            boolean showCancel, @Nullable String cancelText, @Nullable String cancelColor, @Nullable String confirmText,
            @Nullable String confirmColor, @NonNull DialogCallbacks.ItemCallback<Integer> callback) {
        registry.getLocationService().showModal(activity, title, content, image, showCancel, cancelText, cancelColor, confirmText, confirmColor, callback);
    }

    @Override
    public void showModal(Activity activity, String appId, String extra, boolean silent, ModalCallback callback) {
        // The session manager handles the modal when one is registered.
        DialogHandler r = registry.getSessionManager();
        if (r != null) {
            r.showModal(activity, appId, extra, silent, callback);
        } else {
            // Without a session manager, the callback fails at once on the calling thread with
            // code -2. showConfirm uses the same code and message.
            callback.onFailure(-2, "feature is not supported in app");
        }
    }

    @Override
    public void showMultiPicker(@NonNull Activity activity, @Nullable String title, @Nullable List<List<String>> columns,
            @Nullable int[] selected, @NonNull UiDelegate.ListCallback listener) {
        registry.getLocationService().showMultiPicker(activity, title, columns, selected, listener);
    }

    @Override
    public void showDialog(Activity activity, String title, UiDelegate.Callback2 listener) {
        registry.getLocationService().showDialog(activity, title, listener);
    }

    @Override
    public void showNotice(Activity activity, String title, boolean show) {
        registry.getLocationService().showNotice(activity, title, show);
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, @Nullable String title, @Nullable String[] items, @NonNull UiDelegate.PermissionCallback listener) {
        registry.getLocationService().requestPermissions(activity, title, items, listener);
    }

    @Override
    @HostProcessApi
    public void showShareDialog(@NonNull Activity activity, ShareItemListener callback) {
        getDelegate().showShareDialog(activity, callback);
    }

    public void loadImageInto(@NonNull Context context, ImageView view, Uri uri) {
        ImageRequestBuilder request = new ImageRequestBuilder(uri).setTarget(view);
        getDelegate().loadImage(context, request);
    }

    @Override
    public void showTimedMessage(@NonNull Context context, @Nullable String icon, @Nullable String title, long duration, @Nullable String image) {
        registry.getLocationService().showTimedMessage(context, icon, title, duration, image);
    }

    @Override
    public void showDialog(@NonNull Context context, String url, String title, boolean hideBar) {
        registry.getClipboardService().showDialog(context, url, title, hideBar);
    }

    @Override
    public void showSubscribeDialog(Context context, String appId, boolean force, String userId, String scene, String source, JSONArray templateIds,
            String extra, JSONObject options, long timeout, SubscribeMsgCallback callback) {
        // When no file store is registered, nothing happens and the SubscribeMsgCallback is not
        // called.
        SubscribeMsgApi b = registry.getFileStore();
        if (b != null) {
            b.showSubscribeDialog(context, appId, force, userId, scene, source, templateIds, extra, options, timeout, callback);
        }
    }

    @Override
    public void showActionSheet(@NonNull Context context, @Nullable String title, @Nullable String[] items,
            @NonNull DialogCallbacks.ItemCallback<Integer> callback) {
        registry.getLocationService().showActionSheet(context, title, items, callback);
    }

    @Override
    public void attachWebView(WebView view) {
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().attachWebView(view);
        }
    }

    @Override
    @HostProcessApi
    public void shareInfo(ShareInfoModel model, ShareCallback callback) {
        registry.getRouteResolver().shareInfo(model, callback);
    }

    @Override
    public void setSubscribeTitle(@NonNull String key, @NonNull String value) {
        registry.getMenuProvider().setSubscribeTitle(key, value);
    }

    @Override
    public void sendSubscribeMsg(String appId, String userId, long timeout, String scene, String source, String token, JSONArray templateIds,
            String extra, JSONObject options, boolean force, SubscribeMsgCallback callback) {
        // As with showSubscribeDialog, the message is silently dropped when no file store is
        // registered and the callback is not called.
        SubscribeMsgApi b = registry.getFileStore();
        if (b != null) {
            b.sendSubscribeMsg(appId, userId, timeout, scene, source, token, templateIds, extra, options, force, callback);
        }
    }

    @Override
    public void showConfirm(String appId, String extra, AuthResultCallback callback) {
        DialogHandler r = registry.getSessionManager();
        if (r != null) {
            r.showConfirm(appId, extra, callback);
        } else {
            callback.onFailure(-2, "feature is not supported in app");
        }
    }

    @Override
    public void registerListener(String key, HostDelegate.Listener callback) {
        // The listener is only registered when a host delegate exists, so without one the callback
        // is not kept.
        if (registry.getHostDelegate() != null) {
            registry.getHostDelegate().registerListener(key, callback);
        }
    }

    @Override
    @HostProcessApi
    public void requestAuth(String token, ShareLoginCallback callback) {
        registry.getRouteResolver().requestAuth(token, callback);
    }

    @Override
    public void invoke(String key, NativeCallback.ResultCallback callback) {
        registry.getSensorManager().invoke(key, callback);
    }

    @Override
    public void deliver(@NotNull Map<String, Object> params) {
        registry.getNotifyBridge().deliver(params);
    }

    @Override
    public void subscribe(JSONObject object) throws JSONException {
        // JSONExceptions from the menu provider reach the caller unchanged.
        registry.getMenuProvider().subscribe(object);
    }

    @Override
    public void subscribeWithOptions(JSONObject object, int type, boolean enabled) throws JSONException {
        registry.getMenuProvider().subscribeWithOptions(object, type, enabled);
    }

    /**
     * Sets the state every other method reads. appContext is always replaced, even by a later
     * call.
     */
    public void init(@NonNull AppContext context, @Nullable ComponentRegistry componentRegistry) {
        appContext = context;
        // A null registry keeps the current one, whether that is the default from the field or one
        // set by an earlier init, so init(ctx, null) only changes the delegate.
        if (componentRegistry != null) {
            registry = componentRegistry;
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, ActivityResultHandler callback) {
        return registry.getClipboardService().handleActivityResult(requestCode, resultCode, data, callback);
    }

    @Override
    public boolean requestPermission(Activity activity, int requestCode, String url) {
        return registry.getClipboardService().requestPermission(activity, requestCode, url);
    }

    @Override
    @HostProcessApi
    public boolean share(@NonNull Activity activity, ShareInfoModel model, ShareResultCallback callback) {
        // This share overload goes to the injected delegate and returns its result. The
        // ShareItemListener overload above goes to the extension host.
        return getDelegate().share(activity, model, callback);
    }

    @Override
    public boolean requestPermissionWithRationale(@NonNull Activity activity, @NonNull String schema, @Nullable String path) {
        return registry.getClipboardService().requestPermissionWithRationale(activity, schema, path);
    }

    @Override
    @HostProcessApi
    public boolean handleCommand(@NonNull Activity activity, @NonNull JSONObject params, String source) {
        // Returns false, meaning not handled, when no host delegate is registered.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().handleCommand(activity, params, source) : false;
    }

    @Override
    public boolean checkPermission(@NonNull Activity activity, @NonNull MediaPicker.PickerOptions listener) {
        return registry.getAuthManager().checkPermission(activity, listener);
    }

    @Override
    public boolean handle(Activity activity, HandleContext request) {
        // False when no image loader is registered.
        return registry.getImageLoader() != null ? registry.getImageLoader().handle(activity, request) : false;
    }

    @Override
    public boolean startActivitySafely(@NonNull Context context, @NonNull Intent intent) {
        return registry.getClipboardService().startActivitySafely(context, intent);
    }

    @Override
    public boolean checkPermission(@NonNull Context context, String packageName) {
        return registry.getClipboardService().checkPermission(context, packageName);
    }

    @Override
    public boolean checkPermissionWithHint(@NonNull Context context, @NonNull String schema, @Nullable String fallbackUrl) {
        return registry.getClipboardService().checkPermissionWithHint(context, schema, fallbackUrl);
    }

    @Override
    public boolean markPermissionRequested(@NonNull Context context, String url, boolean newTask) {
        return registry.getClipboardService().markPermissionRequested(context, url, newTask);
    }

    @Override
    public boolean isInnerView(View view) {
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().isInnerView(view) : true;
    }

    @Override
    @HostProcessApi
    public boolean supports(AdType type) {
        AdController b = registry.getActivityResultHandler();
        // Reports every ad type as unsupported when no AdController is registered.
        return b != null ? b.supports(type) : false;
    }

    @Override
    public boolean updateSetting(String channel, boolean defaultValue) {
        return registry.getRouteResolver().updateSetting(channel, defaultValue);
    }

    @Override
    @HostProcessApi
    public boolean handleHostEvent(@NonNull HostDelegate.HostMarker request) {
        // With no host delegate, host events are reported as not handled.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().handleHostEvent(request) : false;
    }

    @Override
    public boolean handleSchema(@Nullable MicroSchemaEntity info) {
        PageRouter y = registry.getPageRouter();
        // False when no page router is registered. A null schema entity is passed on to the
        // router.
        return y != null && y.handleSchema(info);
    }

    @Override
    public boolean selectFlag(boolean isGame, String event, String appId) {
        // With no host delegate, the superclass answers for both game and non-game callers.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().selectFlag(isGame, event, appId) : super.selectFlag(isGame, event, appId);
    }

    @Override
    public void clear() {
        registry.getLocationService().clear();
    }

    @Override
    @Nullable
    public ClipManagerBase getConfig() {
        return registry.getRouteResolver().getConfig();
    }

    @Override
    public Dialog createTextDialog(@NonNull Activity activity, String message) {
        return registry.getLocationService().createTextDialog(activity, message);
    }

    /**
     * A confirm dialog (the icon and the colours are the host's own): the callback hears 1 when
     * confirmed, 0 when cancelled.
     */
    public void showConfirmDialog(@NonNull Activity activity, @Nullable String icon, String title, String content,
            boolean showCancel, String cancelText, String cancelColor, String confirmText, String confirmColor,
            final DialogCallbacks.ConfirmCallback callback) {
        // The positive button reports 1. The cancel listener reports 0 when the dialog is
        // cancelled with the back key or a touch outside it. A button click dismisses the dialog
        // rather than cancelling it, so each dialog result reaches the callback once.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (dialog, which) -> callback.onResult(1))
                .setOnCancelListener(dialog -> callback.onResult(0));
        // Without showCancel the dialog has no negative button, but back or an outside touch can
        // still report 0 through the cancel listener.
        if (showCancel) {
            builder.setNegativeButton(cancelText, (dialog, which) -> callback.onResult(0));
        }
        // Creates the dialog and shows it at once, so this must run on the main thread while the
        // activity is still valid.
        builder.show();
    }

    @Override
    @Nullable
    public DisableStateEntity getDisableState(int type) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getDisableState(type) : null;
    }

    @Override
    public List<SubscribeCallback.SubscribeState> getSubscribeList() {
        return registry.getMenuProvider().getSubscribeList();
    }

    @Override
    public HttpResponse2 put(NetworkRequest request) {
        // Same flow as fetch, applied to a PUT request.
        long startNs = TimeMeter.currentMillis();
        HttpResponse2 response;
        try {
            response = registry.getEventListener().put(request);
        } catch (Exception e) {
            response = new HttpResponse2();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        AppbrandContext.getInst().getApplicationContext().getResources().getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L, null);
            }
        }
        if (response == null) {
            response = new HttpResponse2();
            response.setMessage("unknown net error");
        }
        // Like the other timed wrappers, the report covers failures, because response has been
        // filled in before this point.
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    @Override
    public LaunchCache getLaunchCache(String type) {
        return registry.getLocationService().getLaunchCache(type);
    }

    @Override
    @HostProcessApi
    public ActivityApi.Handler getActivityHandler(@Nullable Activity activity) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getActivityHandler(activity) : null;
    }

    @Override
    public boolean isInstalled(Context context) {
        return registry.getFileSystem().isInstalled(context);
    }

    @Override
    public boolean isHandled(Context context, String source) {
        return registry.getClipboardService().isHandled(context, source);
    }

    @Override
    public SharedPreferences getSharedPreferences(@NonNull Context context, @NonNull String name) {
        // Preferences come from the toast provider component, so the name is resolved there.
        return registry.getToastProvider().getSharedPreferences(context, name);
    }

    @Override
    public NestWebView createWebView(Context context) {
        // When no host delegate is registered, the superclass creates the web view.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().createWebView(context) : super.createWebView(context);
    }

    @Override
    @Nullable
    public AppBrandLogger.ILogger getLogger() {
        // Comes from the timer service, which also provides getViewCallback.
        return registry.getTimerService().getLogger();
    }

    @Override
    @NonNull
    public HttpResponse2 head(NetworkRequest request) {
        long startNs = TimeMeter.currentMillis();
        HttpResponse2 response;
        try {
            // Same flow as fetch. Because a null result is replaced below, the @NonNull return
            // holds.
            response = registry.getEventListener().head(request);
        } catch (Exception e) {
            response = new HttpResponse2();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setError(e);
            if (EventLogger.isDebugEnabled()) {
                showTimedMessage(AppbrandContext.getInst().getApplicationContext(), null,
                        DisplayUtil.getString(R.string.microapp_m_network_request_failed) + e.getMessage(), 0L,
                        null);
            }
        }
        if (response == null) {
            response = new HttpResponse2();
            response.setMessage("unknown net error");
        }
        NetworkReporter.report(request, response, TimeMeter.currentMillis() - startNs);
        return response;
    }

    /**
     * A dialog of the message with a confirm button (answered 1) and, when showCancel, a cancel
     * button (answered 0); the texts default to the system's ok and cancel. The title and colours
     * are the host dialog's own.
     */
    public void showOptionDialog(Activity activity, String title, String titleText, String message, boolean showCancel,
                                 String cancelText, String cancelColor, String confirmText, String confirmColor,
                                 final app.host.core.callback.OptionCallback<Integer> callback) {
        // Because setCancelable(false) is set, back presses and outside touches do not dismiss
        // this dialog, and only a button ends it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.text.TextUtils.isEmpty(confirmText) ? activity.getString(android.R.string.ok) : confirmText,
                        (dialog, which) -> callback.onResult(1));
        // When titleText is null or empty, no title is set and the dialog shows only its message.
        if (!android.text.TextUtils.isEmpty(titleText)) {
            builder.setTitle(titleText);
        }
        // Without showCancel the only way out is the confirm button, so the callback can only hear
        // 1.
        if (showCancel) {
            builder.setNegativeButton(android.text.TextUtils.isEmpty(cancelText) ? activity.getString(android.R.string.cancel) : cancelText,
                    (dialog, which) -> callback.onResult(0));
        }
        builder.show();
    }

    @Override
    public void showTips(Activity activity, String message) {
        registry.getLocationService().showTips(activity, message);
    }

    @Override
    public boolean shouldOverrideUrl(String schema) {
        return registry.getHostDelegate() != null ? registry.getHostDelegate().shouldOverrideUrl(schema) : false;
    }

    @Override
    public PluginInfo getPluginInfo() {
        // Plugin information comes from the dialog manager component.
        return registry.getDialogManager().getPluginInfo();
    }

    @Override
    public boolean isLiveEnabled() {
        // False when no lifecycle callbacks are registered.
        return registry.getLifecycleCallbacks() != null ? registry.getLifecycleCallbacks().isLiveEnabled() : false;
    }

    @Override
    @Nullable
    @HostProcessApi
    public ShareInfoModel getShareInfo() {
        // The route resolver returns the share info, which may be null. It also serves
        // getCallback, shareInfo, requestAuth, updateSetting and getConfig.
        return registry.getRouteResolver().getShareInfo();
    }

    @Override
    public long getTimeoutMillis() {
        // With no host delegate, a fixed value of 3000 is returned.
        return registry.getHostDelegate() != null ? registry.getHostDelegate().getTimeoutMillis() : 3000L;
    }

    /**
     * Holder class for the lazy singleton: its static field is set once, when the JVM first loads
     * the class.
     */
    public static class InstanceHolder {
        public static MiniAppHostFacade instance = new MiniAppHostFacade();
    }
}
