// Stand-in for the mini-game engine's JS runtime over Helium (the engine is not rebuilt): it runs
// no script; a load callback added hears the load start and succeed on the main thread. Its JS
// thread is the engine's thread (the app's handler).
package app.sdk.runtime.game;

import android.os.Handler;
import android.os.Looper;

import com.he.HeliumApp;
import com.he.jsbinding.JsContext;
import com.he.jsbinding.JsScopedContext;
import com.tt.miniapp.PanelViews;

public class TmaRuntime implements PanelViews {

    public final HeliumApp app;
    public final ApiContext context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TmaRuntime(HeliumApp app, ApiContext context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void addCallback(final LoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadStart();
                callback.onLoadSuccess();
            }
        });
    }

    @Override
    public Handler getJsHandler() {
        return app.handler;
    }

    @Override
    public boolean isInJsThread() {
        return Looper.myLooper() == app.handler.getLooper();
    }

    @Override
    public void runInScope(JsContext.ScopeCallback callback) {
        callback.run(new JsScopedContext());
    }

    @Override
    public void postToScope(final JsContext.ScopeCallback callback, boolean urgent, boolean withTimer) {
        app.handler.post(new Runnable() {
            @Override
            public void run() {
                runInScope(callback);
            }
        });
    }

    @Override
    public void executeInJsThread(JsContext.ScopeCallback callback, boolean urgent, boolean withTimer) {
        if (isInJsThread()) {
            runInScope(callback);
        } else {
            postToScope(callback, urgent, withTimer);
        }
    }
}
