/*
 * Hooks the host into the mini-app framework at startup. createEssentialDepend supplies a
 * HostCallbackDelegate. createOptionDepend fills a ComponentRegistry with the activity-result,
 * option-call, host and framework delegates, and every one except DefaultFeatureSwitch gets the
 * EPConfig passed to the constructor. init runs in each process, with extra setup only in the main
 * process.
 */
package empower.bridge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.miniapphost.IAppbrandInitializer;

import ad.empower.host.AdDependImpl;
import ad.empower.host.AdLog;
import app.miniapp.activity.proxy.ActivityLifecycle;
import app.miniapp.activity.proxy.ActivityProxy;
import app.host.bridge.MiniAppHostFacade;
import app.miniapp.loader.AppContext;
import app.miniapp.host.ComponentRegistry;

public class AppbrandInitializer implements IAppbrandInitializer {

    /**
     * Read by isDebug and handed to each config-aware delegate that the two factory methods
     * create.
     */
    public EPConfig config;

    public AppbrandInitializer(EPConfig config) {
        this.config = config;
    }

    @Override
    @NonNull
    public AppContext createEssentialDepend() {
        AdLog.logDebug("tma_empower_game", "createEssentialDepend");
        return new HostCallbackDelegate(config);
    }

    @Nullable
    @Override
    public ComponentRegistry createOptionDepend() {
        ComponentRegistry registry = new ComponentRegistry();

        registry.setActivityResultHandler(new AdDependImpl(config));
        registry.setOptionCallHandler(new SyncDataProvider(config));
        registry.setHostDelegate(new DefaultFeatureSwitch());
        registry.setFrameworkDelegate(new MenuItemFilter(config));

        return registry;
    }

    @Override
    public void init(Application application, String processName, boolean isMainProcess) {
        // Only the main process attaches this listener, and it does no work besides removing
        // itself.
        if (isMainProcess) {
            // unregisters itself after the first callback
            ActivityProxy.register(new ActivityLifecycle.Listener() {
                @Override
                public void onActivityCreated(ActivityProxy.ActivityRecord record) {
                    ActivityProxy.unregister(this);
                }

                @Override
                public void onActivityDestroyed(ActivityProxy.ActivityRecord record) {
                }
            });
        }
        // Runs in every process, main or not, after the listener step.
        MiniAppHostFacade.getInstance().initAdDepend();
    }

    @Override
    public boolean isDebug() {
        return config.isDebug();
    }
}
