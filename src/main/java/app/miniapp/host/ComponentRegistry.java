/*
 * Holds one implementation per host service interface in public fields. Most fields start with a
 * default instance, and eight start as null until a host supplies one. Getters hand each object
 * out, in several cases typed as a supertype of the field, while setters or direct field
 * assignment replace it. No method checks its argument or copies the object, so the next getter
 * call returns whatever was stored last, including null. A getter returns the object stored at
 * that moment, so a caller that kept an earlier result still holds the replaced object.
 */
package app.miniapp.host;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.plugin.panga.annotation.Inject;
import com.tt.miniapp.plugin.panga.annotation.Runtime;
import com.tt.option.hostdata.HostOptionCallHandlerDepend;

import org.jetbrains.annotations.NotNull;

import app.bridge.ActivityResultDelegate;
import app.base.bridge.AdReport;
import app.bridge.BridgeApi;
import app.bridge.BridgeFactoryProvider;
import app.base.bridge.DefaultBridgeApi;
import app.base.bridge.DefaultBridgeFactoryProvider;
import app.base.bridge.DefaultJsonApiFactory;
import app.base.bridge.DefaultLabelProvider;
import app.base.bridge.DefaultLogProvider;
import app.base.bridge.DefaultPanelHost;
import app.base.bridge.DefaultParamsCallback;
import app.base.bridge.DefaultPermissionHelper;
import app.base.bridge.DefaultRunningAppsProvider;
import app.base.bridge.DefaultUiDelegate;
import app.bridge.DelegatingHandler;
import app.bridge.DelegatingStore;
import app.bridge.DialogHandler;
import app.base.bridge.DialogManager;
import app.bridge.EnvironmentInfo;
import app.bridge.FileHandlerModule;
import app.base.bridge.FileSystem;
import app.bridge.JsonApiFactory;
import app.bridge.LabelProvider;
import app.bridge.LogProvider;
import app.bridge.MediaPicker;
import app.bridge.NativeCallback;
import app.bridge.NoOpProvider;
import app.bridge.NullResultStub;
import app.base.bridge.PageInfo;
import app.base.bridge.PageRouter;
import app.bridge.PanelHost;
import app.bridge.ParamsCallback;
import app.bridge.PermissionHelper;
import app.bridge.Requester;
import app.bridge.ResourceResolver;
import app.bridge.ResultSource;
import app.bridge.RunningAppsProvider;
import app.bridge.SharedPreferencesProvider;
import app.bridge.StringTransformer;
import app.bridge.StubPlugin;
import app.bridge.SubscribeMsgApi;
import app.bridge.SwitchablePreferences;
import app.bridge.UiDelegate;
import app.bridge.ValueProvider;
import app.bridge.WebViewHost;
import app.ad.AdController;
import app.net.http.HttpClient2;
import app.net.http.ProxyHttpClient;
import app.menu.DefaultMenuItemProvider;
import app.menu.MenuItemProvider;
import app.host.option.HostOptionCallHandler;
import app.share.bridge.ShareDispatcher;
import app.share.bridge.ShareProvider;
import app.share.bridge.ShareProxy;

/**
 * Holds the service implementations used by the runtime, with defaults that a host may replace.
 */
@Runtime
public class ComponentRegistry {
    @NonNull
    public BridgeFactoryProvider storageProvider = new DefaultBridgeFactoryProvider();
    /**
     * Holds a RunningAppsProvider that starts as DefaultRunningAppsProvider; setNetworkClient and
     * getNetworkClient use the same interface type, so any implementation may replace it.
     */
    @NonNull
    public RunningAppsProvider networkClient = new DefaultRunningAppsProvider();
    /**
     * Typed as the FileHandlerModule interface with a StubPlugin default, so setDeviceInfo accepts
     * any FileHandlerModule implementation, not only stubs.
     */
    @NonNull
    public FileHandlerModule deviceInfo = new StubPlugin();
    @NonNull
    public HostOptionCallHandlerDepend optionCallHandler = new HostOptionCallHandler();
    @NonNull
    public LogProvider timerService = new DefaultLogProvider();
    /**
     * Starts as a NullResultStub, so getCacheStore returns that stub rather than null until a host
     * calls setCacheStore.
     */
    @NonNull
    public ResultSource cacheStore = new NullResultStub();
    @NonNull
    public MediaPicker authManager = new ActivityResultDelegate();
    @NonNull
    public ResourceResolver permissionChecker = new NoOpProvider();
    @NonNull
    public MenuItemProvider frameworkDelegate = new DefaultMenuItemProvider();
    /**
     * Typed as HttpClient2 with a ProxyHttpClient default; getEventListener returns it under that
     * same type.
     */
    @NonNull
    public HttpClient2 eventListener = new ProxyHttpClient();
    @NonNull
    public PermissionHelper clipboardService = new DefaultPermissionHelper();
    @NonNull
    public UiDelegate locationService = new DefaultUiDelegate();
    @NonNull
    public ShareProvider routeResolver = new ShareProxy();
    /**
     * Starts as a ValueProvider and is read through getCookieStore as a StringTransformer.
     */
    @NonNull
    public StringTransformer cookieStore = new ValueProvider();
    @NonNull
    public BridgeApi menuProvider = new DefaultBridgeApi();
    @NonNull
    public LabelProvider fontManager = new DefaultLabelProvider();
    @NonNull
    public NativeCallback sensorManager = new DelegatingStore();
    @NonNull
    public PanelHost keyboardHandler = new DefaultPanelHost();
    @NonNull
    public JsonApiFactory themeProvider = new DefaultJsonApiFactory();
    /**
     * Declared as the concrete FileSystem class, so setFileSystem accepts only FileSystem or a
     * subclass, while getFileSystem hands it out as an EnvironmentInfo.
     */
    @NonNull
    public FileSystem fileSystem = new FileSystem();
    /**
     * Concrete DelegatingHandler, replaced through setImageLoader only by that class or a
     * subclass; getImageLoader exposes it as an AdReport.
     */
    @NonNull
    public DelegatingHandler imageLoader = new DelegatingHandler();
    /**
     * This field and the seven that follow through lifecycleCallbacks have no initial value, so
     * their getters return null until something is stored, and callers must check the result.
     */
    @Nullable
    public Requester apiRouter;
    @Nullable
    public ShareDispatcher extensionHost;
    @Nullable
    public HostDelegate hostDelegate;
    /**
     * No setter exists for this field, nor for sessionManager or pageRouter, so a host fills these
     * only by assigning the public field; until then their getters return null.
     */
    @Nullable
    public SubscribeMsgApi fileStore;
    @Nullable
    public DialogHandler sessionManager;
    @Nullable
    public PageRouter pageRouter;
    @Nullable
    public AdController activityResultHandler;
    @Nullable
    public WebViewHost lifecycleCallbacks;
    /**
     * Concrete PageInfo; setDialogManager accepts only PageInfo or a subclass, and
     * getDialogManager returns it typed as a DialogManager.
     */
    @NotNull
    public PageInfo dialogManager = new PageInfo();
    /**
     * Has no setter, so getToastProvider returns the SwitchablePreferences default unless the
     * field itself is reassigned.
     */
    @NonNull
    public SharedPreferencesProvider toastProvider = new SwitchablePreferences();
    /**
     * Has no setter, so the DefaultParamsCallback stays in place unless the field is assigned
     * directly.
     */
    @NotNull
    public ParamsCallback notifyBridge = new DefaultParamsCallback();

    /**
     * Stores the handler as given with no null check; if null is passed, getOptionCallHandler
     * returns null.
     */
    public void setOptionCallHandler(@NonNull HostOptionCallHandlerDepend handler) {
        this.optionCallHandler = handler;
    }

    /**
     * Returns null until setLifecycleCallbacks or a direct field assignment supplies a
     * WebViewHost.
     */
    @Inject(force = false)
    @Nullable
    public WebViewHost getLifecycleCallbacks() {
        return this.lifecycleCallbacks;
    }

    /**
     * Accepts null, which clears any delegate set earlier; getHostDelegate then returns null
     * again.
     */
    public void setHostDelegate(@Nullable HostDelegate delegate) {
        this.hostDelegate = delegate;
    }

    @Inject(force = false)
    @Nullable
    public PageRouter getPageRouter() {
        // Returns null unless the pageRouter field was assigned directly, since no setter exists
        // for it.
        return this.pageRouter;
    }

    public void setEventListener(@NonNull HttpClient2 listener) {
        this.eventListener = listener;
    }

    @Inject(force = false)
    @NonNull
    public HttpClient2 getEventListener() {
        return this.eventListener;
    }

    @Inject(force = false)
    @NonNull
    public FileHandlerModule getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Has no nullability annotation and returns the DelegatingHandler field typed as AdReport, so
     * callers see only the AdReport members.
     */
    @Inject(force = false)
    public AdReport getImageLoader() {
        return this.imageLoader;
    }

    public void setFrameworkDelegate(@NonNull MenuItemProvider delegate) {
        this.frameworkDelegate = delegate;
    }

    @Inject(force = false)
    @NonNull
    public MenuItemProvider getFrameworkDelegate() {
        return this.frameworkDelegate;
    }

    /**
     * Accepts null, which removes an AdController set earlier.
     */
    public void setActivityResultHandler(@Nullable AdController handler) {
        this.activityResultHandler = handler;
    }

    @Inject(force = false)
    @Nullable
    public AdController getActivityResultHandler() {
        return this.activityResultHandler;
    }

    @Inject(force = false)
    @Nullable
    public SubscribeMsgApi getFileStore() {
        // Returns null unless the fileStore field was assigned directly, since no setter exists
        // for it.
        return this.fileStore;
    }

    /**
     * Accepts null, which clears a ShareDispatcher set earlier.
     */
    public void setExtensionHost(@Nullable ShareDispatcher host) {
        this.extensionHost = host;
    }

    @Inject(force = false)
    @Nullable
    public ShareDispatcher getExtensionHost() {
        return this.extensionHost;
    }

    public void setRouteResolver(@NonNull ShareProvider resolver) {
        this.routeResolver = resolver;
    }

    @Inject(force = false)
    @NonNull
    public ShareProvider getRouteResolver() {
        return this.routeResolver;
    }

    public void setClipboardService(@NonNull PermissionHelper service) {
        this.clipboardService = service;
    }

    @Inject(force = false)
    @NonNull
    public PermissionHelper getClipboardService() {
        return this.clipboardService;
    }

    public void setLocationService(@NonNull UiDelegate service) {
        this.locationService = service;
    }

    @Inject(force = false)
    @NonNull
    public UiDelegate getLocationService() {
        return this.locationService;
    }

    public void setSensorManager(@NonNull NativeCallback manager) {
        this.sensorManager = manager;
    }

    @Inject(force = false)
    @NonNull
    public NativeCallback getSensorManager() {
        return this.sensorManager;
    }

    public void setTimerService(@NonNull LogProvider service) {
        this.timerService = service;
    }

    @Inject(force = false)
    @NonNull
    public LogProvider getTimerService() {
        return this.timerService;
    }

    /**
     * Takes the concrete DelegatingHandler rather than the AdReport type that getImageLoader
     * returns, so an AdReport obtained elsewhere cannot be stored here.
     */
    public void setImageLoader(@NonNull DelegatingHandler loader) {
        this.imageLoader = loader;
    }

    public void setFontManager(@NonNull LabelProvider manager) {
        this.fontManager = manager;
    }

    @Inject(force = false)
    @NonNull
    public LabelProvider getFontManager() {
        return this.fontManager;
    }

    public void setCookieStore(@NonNull StringTransformer store) {
        this.cookieStore = store;
    }

    /**
     * Returns the SharedPreferencesProvider field; with no matching setter, only a direct field
     * assignment changes what comes back.
     */
    @Inject(force = false)
    @NonNull
    public SharedPreferencesProvider getToastProvider() {
        return this.toastProvider;
    }

    public void setMenuProvider(@NonNull BridgeApi provider) {
        this.menuProvider = provider;
    }

    @Inject(force = false)
    @NonNull
    public BridgeApi getMenuProvider() {
        return this.menuProvider;
    }

    public void setAuthManager(@NonNull MediaPicker manager) {
        this.authManager = manager;
    }

    @Inject(force = false)
    @NonNull
    public MediaPicker getAuthManager() {
        return this.authManager;
    }

    public void setPermissionChecker(@NonNull ResourceResolver checker) {
        this.permissionChecker = checker;
    }

    @Inject(force = false)
    @NonNull
    public ResourceResolver getPermissionChecker() {
        return this.permissionChecker;
    }

    /**
     * Requires a PageInfo rather than any DialogManager, because the field is declared with the
     * concrete class.
     */
    public void setDialogManager(@NotNull PageInfo manager) {
        this.dialogManager = manager;
    }

    /**
     * Annotated nullable although the field starts as a PageInfo and its setter requires a
     * non-null one; the PageInfo is returned typed as a DialogManager.
     */
    @Inject(force = false)
    @Nullable
    public DialogManager getDialogManager() {
        return this.dialogManager;
    }

    /**
     * Marked nullable, yet the field starts with a DefaultPanelHost and setKeyboardHandler takes a
     * non-null handler, so this returns null only if null was stored.
     */
    @Inject(force = false)
    @Nullable
    public PanelHost getKeyboardHandler() {
        return this.keyboardHandler;
    }

    /**
     * Accepts null, which clears the WebViewHost; getLifecycleCallbacks then returns null.
     */
    public void setLifecycleCallbacks(@Nullable WebViewHost callbacks) {
        this.lifecycleCallbacks = callbacks;
    }

    public void setCacheStore(@NonNull ResultSource store) {
        this.cacheStore = store;
    }

    @Inject(force = false)
    @NonNull
    public StringTransformer getCookieStore() {
        return this.cookieStore;
    }

    @Inject(force = false)
    @NonNull
    public ResultSource getCacheStore() {
        return this.cacheStore;
    }

    @Inject(force = false)
    @NonNull
    public BridgeFactoryProvider getStorageProvider() {
        return this.storageProvider;
    }

    /**
     * Returns the FileSystem field typed as EnvironmentInfo, so callers reach only the
     * EnvironmentInfo members.
     */
    @Inject(force = false)
    @NonNull
    public EnvironmentInfo getFileSystem() {
        return this.fileSystem;
    }

    public void setDeviceInfo(@NonNull FileHandlerModule info) {
        this.deviceInfo = info;
    }

    public void setFileSystem(@NonNull FileSystem system) {
        this.fileSystem = system;
    }

    public void setKeyboardHandler(@NonNull PanelHost handler) {
        this.keyboardHandler = handler;
    }

    @Inject(force = false)
    @NonNull
    public HostOptionCallHandlerDepend getOptionCallHandler() {
        return this.optionCallHandler;
    }

    /**
     * Accepts null, which removes a Requester set earlier, so getApiRouter returns null again.
     */
    public void setApiRouter(@Nullable Requester router) {
        this.apiRouter = router;
    }

    @Inject(force = false)
    @Nullable
    public Requester getApiRouter() {
        return this.apiRouter;
    }

    public void setStorageProvider(@NonNull BridgeFactoryProvider provider) {
        this.storageProvider = provider;
    }

    /**
     * Returns null unless the sessionManager field was assigned directly, since no setter exists
     * for it.
     */
    @Inject(force = false)
    @Nullable
    public DialogHandler getSessionManager() {
        return this.sessionManager;
    }

    @Inject(force = false)
    @NonNull
    public RunningAppsProvider getNetworkClient() {
        return this.networkClient;
    }

    public void setNetworkClient(@NonNull RunningAppsProvider client) {
        this.networkClient = client;
    }

    @Inject(force = false)
    @Nullable
    public HostDelegate getHostDelegate() {
        return this.hostDelegate;
    }

    @Inject(force = false)
    @NonNull
    public JsonApiFactory getThemeProvider() {
        return this.themeProvider;
    }

    public void setThemeProvider(@NonNull JsonApiFactory provider) {
        this.themeProvider = provider;
    }

    /**
     * Carries no nullability annotation and returns the DefaultParamsCallback unless the field was
     * reassigned.
     */
    @Inject(force = false)
    public ParamsCallback getNotifyBridge() {
        return this.notifyBridge;
    }
}
