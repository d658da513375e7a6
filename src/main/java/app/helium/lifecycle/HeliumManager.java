/*
 * Holds one process-wide HeliumApp in static fields and builds it on the JS runtime's thread the
 * first time it is asked for. initHelium wraps setup in a scope callback that runs under a shared
 * lock. That callback either hands back the existing app or creates it, wires it to the game
 * engine and the runtime's JS handler, and evaluates the engine setup script. It then sets the
 * flag and registers HeliumLifecycleCallbacks so that later resume and pause events reach the app.
 * Callers learn the outcome only through HeliumManagerCallback.
 */
package app.helium.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.he.Helium;
import com.he.HeliumApp;
import com.he.jsbinding.JsContext;
import com.he.jsbinding.JsScopedContext;
import com.tt.miniapp.JsRuntime;
import com.tt.miniapp.jsbridge.JsRuntimeManager;
import com.tt.miniapphost.AppBrandLogger;

import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;

public class HeliumManager {
    /**
     * Set to true only after setupEngine has run, and cleared when setup throws; initHelium reads
     * it under the lock.
     */
    public static boolean initialized = false;
    public static Object lock = new Object();
    public static HeliumApp app;

    public static boolean setInitialized(boolean init) {
        HeliumManager.initialized = init;
        return init;
    }

    public static boolean isInitialized() {
        return HeliumManager.initialized;
    }

    /**
     * Reports the same flag as isInitialized; there is no separate started state.
     */
    public static boolean isStarted() {
        return HeliumManager.initialized;
    }

    @Nullable
    public static HeliumApp peekApp() {
        return app;
    }

    public static Object getLock() {
        return HeliumManager.lock;
    }

    public static HeliumApp setApp(HeliumApp app) {
        HeliumManager.app = app;
        return app;
    }

    public static HeliumApp getApp() {
        return app;
    }

    public static void initHelium(@NonNull final AppActivity2 activity, @Nullable final HeliumManagerCallback callback) {
        // All of setup lives in this callback so that it runs on the JS runtime's thread inside a
        // JS scope.
        final JsContext.ScopeCallback scopeCallback = new JsContext.ScopeCallback() {
            public void run(JsScopedContext ctx) {
            // Check and create happen under one lock, so a call that arrives after a successful
            // setup only receives onReady with the existing app.
            synchronized (HeliumManager.getLock()) {
                if (HeliumManager.isInitialized() && HeliumManager.getApp() != null) {
                    if (callback != null) {
                        callback.onReady(HeliumManager.getApp());
                    }
                    return;
                }
                try {
                    setApp(new HeliumApp(activity));
                    Helium.setupGame(HeliumManager.getApp());
                    HeliumManager.getApp().setup();
                    // After setup the app gets the current runtime's JS handler; a failure in any
                    // of these four steps lands in the catch.
                    HeliumManager.getApp().handler = AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().getJsHandler();
                } catch (Exception e) {
                    // The half-built app is dropped and the flag cleared, so a later initHelium
                    // starts again from scratch.
                    AppBrandLogger.e("tma_MicroAppHeliumManager", e);
                    setApp(null);
                    setInitialized(false);
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }
                // The engine script runs only after every Java-side step has succeeded, and before
                // the flag is set and onReady is called.
                ctx.eval("setupEngine();", null);
                setInitialized(true);
                if (callback != null) {
                    callback.onReady(HeliumManager.getApp());
                }
                // Lifecycle forwarding is added only on the success path, after the caller has
                // been told.
                activity.getApplication().registerActivityLifecycleCallbacks(new HeliumLifecycleCallbacks());
            }
            }
        };
        try {
              JsRuntime awePageRuntime = AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime();
              // run right away when already on the JS thread, otherwise post it
              if (awePageRuntime.isInJsThread()) {
                // When already on the JS thread this runs synchronously, so callbacks may fire
                // before initHelium returns; otherwise the callback is queued.
                awePageRuntime.runInScope(scopeCallback);
              } else {
                awePageRuntime.postToScope(scopeCallback, false,false);
              }
        } catch (Exception e) {
            // Only failures to find the runtime or to schedule the callback reach here; errors
            // during setup go through the callback's own catch.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }



    public interface HeliumManagerCallback {
        void onReady(HeliumApp app);

        void onError(Exception e);
    }
}
