// Stand-in for the mini-game engine's JS runtime over Helium (the engine is not rebuilt): it runs
// no script; a load callback added hears the load start and succeed on the main thread.
package app.sdk.runtime.game;

import android.os.Handler;
import android.os.Looper;

import com.he.HeliumApp;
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
}
