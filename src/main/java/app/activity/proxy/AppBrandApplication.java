package app.activity.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.FileServiceImpl;
import app.bridge.HttpRequestHandler;
import app.bridge.HttpRequestHandlerImpl;
import app.bridge.PathService;
import app.bridge.RequestHandlerBase;
import app.bridge.UserFileManager;
import service.context.BaseService;
import app.bridge.api.base.BaseAppContext;
import service.context.HostContext;
import com.tt.miniapp.PageConfig;

/**
 * The mini program running in this process: its app info, the page shown, its services (made on
 * first use, one per class) and the listeners told when its page is shown or hidden.
 */
public class AppBrandApplication {

    private static final String TAG = "AppBrandApplication";

    private static final AppBrandApplication sInstance = new AppBrandApplication();

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    private AppInfoEntity appInfo;
    private String currentPath;
    private PageConfig pageConfig;
    private boolean loginPending;

    /**
     * The services' context: the host application, the activity in front and this application's
     * services. The sandbox file services are made from their implementations.
     */
    private final HostContext serviceContext = new BaseAppContext() {
        @Override
        public android.content.Context getAppContext() {
            return AppbrandContext.getInst().getApplicationContext();
        }

        @Override
        public Activity getCurrentActivity() {
            return AppbrandContext.getInst().getCurrentActivity();
        }

        @Override
        public <T extends BaseService<?>> T getService(Class<T> serviceClass) {
            return AppBrandApplication.this.getService(serviceClass);
        }
    };

    private static final Map<Class<?>, Class<?>> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    static {
        IMPLEMENTATIONS.put(UserFileManager.class, PathService.class);
        IMPLEMENTATIONS.put(RequestHandlerBase.class, FileServiceImpl.class);
        IMPLEMENTATIONS.put(HttpRequestHandler.class, HttpRequestHandlerImpl.class);
        IMPLEMENTATIONS.put(app.bridge.ContextHandler.class, app.bridge.ExtraAbilityImpl.class);
        IMPLEMENTATIONS.put(app.bridge.MenuService.class, app.bridge.MenuServiceImpl.class);
    }

    public static AppBrandApplication getInstance() {
        return sInstance;
    }

    @Nullable
    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    /** A program other than the one running starts with services of its own. */
    public void setAppInfo(AppInfoEntity appInfo) {
        if (this.appInfo != null && appInfo != null && !android.text.TextUtils.equals(this.appInfo.appId, appInfo.appId)) {
            services.clear();
        }
        this.appInfo = appInfo;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    @Nullable
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /** The program's script side (its page in the stand-in container). */
    /** The program's JS runtime (a service of the program). */
    public com.tt.miniapp.jsbridge.JsRuntimeManager getRuntime() {
        return getService(com.tt.miniapp.jsbridge.JsRuntimeManager.class);
    }

    public app.host.jscore.JsCoreBridge getJsBridge() {
        return getService(app.host.jscore.JsCoreBridge.class);
    }

    public HostContext getServiceContext() {
        return serviceContext;
    }

    /** The page the running program opens first. */
    public String getDefaultRoute() {
        return appInfo != null ? appInfo.startPage : null;
    }

    /** Routes the new intents that reach the running program's container. */
    public app.sdk.runtime.router.IntentRouter getIntentRouter() {
        return getService(app.sdk.runtime.router.IntentRouter.class);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Returns the service of that class, made on first use with a constructor taking this
     * application or with the no-argument one; null when it has neither.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            synchronized (services) {
                service = services.get(serviceClass);
                if (service == null) {
                    service = newService(serviceClass);
                    if (service != null) {
                        services.put(serviceClass, service);
                    }
                }
            }
        }
        return (T) service;
    }

    private Object newService(Class<?> serviceClass) {
        if (IMPLEMENTATIONS.containsKey(serviceClass)) {
            serviceClass = IMPLEMENTATIONS.get(serviceClass);
        }
        try {
            for (Constructor<?> constructor : serviceClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(this)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(this);
                }
                if (types.length == 1 && types[0].isInstance(serviceContext)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(serviceContext);
                }
            }
            Constructor<?> constructor = serviceClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            AppBrandLogger.e(TAG, "getService ", serviceClass.getName(), " ", e);
            return null;
        }
    }

    /**
     * Hands an API answer to the page that made the call. The container shows one page, so the
     * answer goes to the container in front, whatever the web view id.
     */
    public void dispatchToWebView(int webViewId, int callbackId, String data) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity instanceof MiniAppContainerActivity) {
            ((MiniAppContainerActivity) activity).onError(callbackId, data);
        } else {
            AppBrandLogger.w(TAG, "no page for the answer", webViewId, callbackId);
        }
    }

    public void registerVisibilityListener(VisibilityListener listener) {
        visibilityListeners.addIfAbsent(listener);
    }

    public void unregisterVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    public void onShow() {
        for (VisibilityListener listener : visibilityListeners) {
            listener.onShow();
        }
    }

    public void onHide() {
        for (VisibilityListener listener : visibilityListeners) {
            listener.onHide();
        }
    }
}
